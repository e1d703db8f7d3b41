/*
 * Counts down a deadline for each ChatMessage on one background Timer thread. register stores an
 * absolute deadline in epoch seconds. Each tick, about once a second, calls onUpdate for running
 * entries, or removes an entry and calls onTimeOut when its deadline second arrives. Map access
 * and the tick are synchronized on this object, so listener callbacks run on the timer thread
 * while that lock is held.
 */
package com.obdario.chat.utils;

import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameThread {
    private Timer timer = new Timer("game-thread");
    private Map<ChatMessage, Long> gameMap;
    private GameListener gameListener;

    public GameThread() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (gameMap.size() > 0) {
                    updateGame();
                }
            }
        }, 500, 1000);

        gameMap = new HashMap<>(4);
    }

    private synchronized void updateGame() {
        Iterator<ChatMessage> iterator = gameMap.keySet().iterator();
        while (iterator.hasNext()) {
            ChatMessage message = iterator.next();
            Long targetTime = gameMap.get(message);
            if (targetTime == null) {
                continue;
            }
            long currentTime = System.currentTimeMillis() / 1000;
            // This fires once currentTime >= targetTime: a message registered at second 100 with
            // remainTime 3 gets target 103, so the ticks at 101 and 102 call onUpdate and the tick
            // at 103 calls onTimeOut.
            if (currentTime > targetTime - 1) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
                if (gameListener != null) {
                    gameListener.onTimeOut(message);
                }
            } else {
                if (gameListener != null) {
                    gameListener.onUpdate(message);
                }
            }
        }
    }

    /**
     * 注册要更新的对象
     * @param message
     */
    public synchronized void register(ChatMessage message, int remainTime) {
        // A message that is already registered keeps its first deadline.
        if (!gameMap.containsKey(message)) {
            long currentTime = System.currentTimeMillis() / 1000;
            long targetTime = remainTime + currentTime;
            gameMap.put(message, targetTime);
        }
    }

    /**
     * 取消注册的对象
     * @param message
     */
    public synchronized void unregister(ChatMessage message) {
        gameMap.remove(message);
    }

    /**
     * 获取剩余时间
     * @param message
     * @return
     */
    public synchronized int getTime(ChatMessage message) {
        Long targetTime = gameMap.get(message);
        if (targetTime == null) {
            return 0;
        }

        long currentTime = System.currentTimeMillis() / 1000;
        if (targetTime < currentTime) {
            return 0;
        }else {
            return (int) (targetTime - currentTime);
        }
    }

    public synchronized void destroy() {
        gameListener = null;
        // A cancelled Timer accepts no new tasks, so this instance stops ticking for good.
        timer.cancel();
        gameMap.clear();
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public interface GameListener {
        void onUpdate(ChatMessage message);

        void onTimeOut(ChatMessage message);
    }
}
