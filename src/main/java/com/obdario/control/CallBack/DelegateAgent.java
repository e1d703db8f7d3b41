/*
 * Runs listener callbacks in one of three places: on the caller's thread, on a new worker thread,
 * or through an Android Handler on the thread that created it. Arguments wait on two LIFO stacks,
 * one for the UI listener and one for the logic listener, and each callback pops the most recently
 * set entry. A typical chain starts with executeEvent_Logic_Thread, whose worker runs the logic
 * listener. When no logic listener is set, the built-in ThreadCallBack moves the argument to the
 * UI stack and posts a Handler message, so the UI listener runs on the handler's thread. The
 * handler is built lazily by the first asynchronous execute call, on that call's thread, which
 * must have a Looper.
 */
package com.obdario.control.CallBack;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;

import java.util.Stack;

public class DelegateAgent  {

	/**
	 * Listener run on the worker thread by executeEvent_Logic_Thread; that method replaces it with
	 * ThreadCallBack when it is null.
	 */
	private CallBackListener ThreadPl;
	protected CallBackListener pl;
	protected Stack<EventArges> pe = null; // 在UI线程下使用
	protected Stack<EventArges> ThreadPE = null;//在线程里使用
	/**
	 * Handler message code that executeEvent_UI_Thread posts and handleMessage accepts; it is 0
	 * for agents built synchronous and this object's hash code otherwise.
	 */
	protected int GUIUPDATEIDENTIFIER = 0;
	boolean Synchronism = false;
	/**
	 * Raised by stopThread; it makes the next executeEvent_UI_Thread skip its post, and is then
	 * cleared.
	 */
	boolean UserMonalCancelLoicThread = false;
	Thread RunThread = null;
	/**
	 * Passed to Thread.setPriority, which accepts 1 to 10 and throws IllegalArgumentException for
	 * other values.
	 */
	int ThreadPriority = 9;
	/**
	 * Set by ThreadCallBack so the next asynchronous executeEvent posts to the handler instead of
	 * starting a thread; cleared after that post or after a synchronous call.
	 */
	public boolean DeleteateCallback = false;//是否是代理回调的
	Handler myHandler = null;
	private String m_threadName = null;
	

	public DelegateAgent(Boolean synchronism) {
		Synchronism = synchronism;
		if (!synchronism) {
			GUIUPDATEIDENTIFIER = this.hashCode();
		}
	}
	public DelegateAgent() {
		 this(false);
	}

	public DelegateAgent(String threadName) {
		 this(false);
		 m_threadName = threadName;
	}
	
	public void SetSynchronism(boolean isSynchronism) {
		Synchronism = isSynchronism;
	}
	public void SetUI_EventArges(EventArges eventArges) {
		SetUI_EventArges(eventArges, false);
	}
	/**
	 * With the clear flag, the stack is emptied first. Otherwise an equal entry already on the
	 * stack is removed, so the argument moves to the top instead of appearing twice: stack [a, b]
	 * then setting a gives [b, a], and the next pop returns a. A null argument only performs the
	 * optional clear.
	 */
	public void SetUI_EventArges(EventArges eventArges,
			boolean aClearBeforeEventArges) {
		if (aClearBeforeEventArges) {
			if (pe != null)
				pe.clear();
		}
		if (eventArges == null)
			return;
		if (pe == null)
		{
			pe = new Stack<EventArges>();
		}
		if (!aClearBeforeEventArges) {
			if (pe.contains(eventArges))
				pe.remove(eventArges);
		}
		pe.push(eventArges);
	}
	public boolean RemoveUI_EventArges(EventArges eventArges) {
		if (pe != null) {
			return pe.remove(eventArges);
		}
		return false;
	}

	public void SetLogic_EventArges(EventArges eventArges) {
		SetLogic_EventArges(eventArges, false);
	}
	/**
	 * Same rules as SetUI_EventArges, applied to the logic-thread stack.
	 */
	public void SetLogic_EventArges(EventArges eventArges,
			boolean aClearBeforeEventArges) {
		if (aClearBeforeEventArges) {
			if (ThreadPE != null)
				ThreadPE.clear();
		}
		if (eventArges == null)
			return;
		if (ThreadPE == null)
		{
			ThreadPE = new Stack<EventArges>();
		}
		if (!aClearBeforeEventArges) {
			if (ThreadPE.contains(eventArges))
				ThreadPE.remove(eventArges);
		}
		ThreadPE.push(eventArges);
	}
	
	public void  setThreadName(String theadName){
		m_threadName=theadName;	
	}
	
	public void SetListener_UI_Thread(CallBackListener targetListener) {
		SetListener_UI_Thread(targetListener,  null);
	}

	public void SetListener_Logic_Thread(CallBackListener targetListener) {
		SetListener_Logic_Thread(targetListener,  null);
	}

	public void SetThreadListener(CallBackListener UI_Listener,
			CallBackListener Logic_Listener) {
		SetListener_UI_Thread(UI_Listener,  null);
		SetListener_Logic_Thread(Logic_Listener,  null);
	}

	/**
	 * Replaces the UI listener; a null eventArges leaves the UI stack unchanged.
	 */
	public void SetListener_UI_Thread(CallBackListener targetListener,
			EventArges eventArges) {
		pl = targetListener;
		SetUI_EventArges(eventArges);
	}
	public void SetListener_Logic_Thread(CallBackListener targetListener,
			EventArges eventArges) {
		ThreadPl = targetListener;
		SetLogic_EventArges(eventArges);
	}
	public void SetCallBackHandel() {
		if (myHandler == null) 
		{
			InitHandleMessage();
		}
	}
	
	/**
	 * 设置线程的优先级
	 * 
	 * @param theadPriority
	 */
	public void setThreadPriority(int theadPriority) {
		ThreadPriority = theadPriority;
	}

	/**
	 * Does not interrupt a running worker; it raises the cancel flag so the next
	 * executeEvent_UI_Thread skips its post, and it drops the thread reference.
	 */
	public void stopThread() {
		try {
			UserMonalCancelLoicThread = true;
			RunThread = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Pops the newest UI argument, or returns null when none was set or all were consumed.
	 */
	private EventArges GetUI_EventArges() {
		if (pe != null && !pe.isEmpty()) {
			return pe.pop();
		}
		return null;
	}
	private EventArges GetLogic_EventArges() {
		if (ThreadPE != null && !ThreadPE.isEmpty()) {
			return ThreadPE.pop();
		}
		return null;
	}

	/**
	 * Synchronous agents call the UI listener directly on this thread with the popped argument,
	 * which can be null. After ThreadCallBack has set DeleteateCallback, the call is posted to the
	 * handler instead. Otherwise a new thread runs the UI listener with the popped argument or an
	 * empty EventArges.
	 */
	public void executeEvent() {
		if (Synchronism) {
			if (pl != null) {
				pl.EventActivated(GetUI_EventArges());
			}
			DeleteateCallback = false;
		}
		else 
		{
			if (DeleteateCallback) {
				executeEvent_UI_Thread();
			} else {
				// Creates the handler on the calling thread ahead of any later delegated post,
				// because that post runs from a worker thread that may have no Looper.
				SetCallBackHandel();
				if (RunThread != null
						&& (RunThread.getState() == Thread.State.RUNNABLE)) {
					RunThread  = null;
				}
				RunThread = new Thread() {
					@Override
					public void run() {
						if (pl != null) {
							EventArges TempPe = GetUI_EventArges();
							if (TempPe == null) {
								TempPe=new EventArges();
							}
							// 由于是异步模式,没有通过Handle触发的回调,请把此属性设置为false
							TempPe.IsUiDelegateCallBack = false;
							TempPe.setUIDelegate(DelegateAgent.this);
							pl.EventActivated(TempPe);
						}

					}
				};
				if (!StringUtil.StringEmpty(m_threadName)) {
					RunThread.setName(m_threadName);
				}
				RunThread.setPriority(ThreadPriority);
				RunThread.start();
			}
		}

	}
	
	/**
	 * Posts one message unless stopThread raised the cancel flag. Pending messages with the same
	 * code are removed first, so several requests made before the handler runs produce one
	 * callback, which pops only the newest argument. Both flags are reset either way.
	 */
	public void executeEvent_UI_Thread() {
		if (UserMonalCancelLoicThread == false) {
			SetCallBackHandel();
			if (myHandler != null) {
				myHandler.removeMessages(GUIUPDATEIDENTIFIER);
				Message message = new Message();
				message.what = GUIUPDATEIDENTIFIER;
				myHandler.sendMessage(message);
			}

		}
		UserMonalCancelLoicThread = false;
		DeleteateCallback = false;
	}
	/**
	 * Clears any earlier cancel, then creates the handler on this thread so that ThreadCallBack,
	 * running on the worker, can post back to it.
	 */
	public void executeEvent_Logic_Thread() {
		UserMonalCancelLoicThread = false;
		SetCallBackHandel();
		// Once it holds ThreadCallBack the field keeps it, so later calls take the same route
		// until a logic listener is set.
		if (ThreadPl == null)
			ThreadPl = ThreadCallBack;
		if (RunThread != null && (RunThread.getState() == Thread.State.RUNNABLE)) {
			RunThread  = null;
		}
		RunThread = new Thread() {
			@Override
			public void run() {
				if (ThreadPl != null) {
					EventArges TempPe = GetLogic_EventArges();
					if (TempPe == null ){
						TempPe=new EventArges();
					}
					// 由于是异步模式,没有通过Handle触发的回调,请把此属性设置为false
					TempPe.IsUiDelegateCallBack = false;
					// Tagging the argument with this agent lets the listener reach it through
					// getUI_DelegateAgent.
					TempPe.setUIDelegate(DelegateAgent.this);
					ThreadPl.EventActivated(TempPe);
				}
			}
		};
		if (!StringUtil.StringEmpty(m_threadName)) {
			RunThread.setName(m_threadName);
		}
		RunThread.setPriority(ThreadPriority);
		RunThread.start();
	}
	/**
	 * Default logic listener: it runs on the worker, hands its argument to the UI stack and
	 * re-enters executeEvent with DeleteateCallback set, so the UI listener is called from the
	 * handler; a synchronous agent instead calls the UI listener directly on the worker.
	 */
	CallBackListener ThreadCallBack = new CallBackListener() {

		@Override
		public void EventActivated(EventArges pe) {
			DeleteateCallback = true;
			SetUI_EventArges(pe);
			executeEvent();
		}
	};
	/** * 创建Handle GUI Update Handler */
	private void InitHandleMessage() {
		try {
			// The no-argument Handler binds to the current thread's Looper and throws when there
			// is none. The catch then logs the error and myHandler stays null, so
			// executeEvent_UI_Thread sends nothing.
			myHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == GUIUPDATEIDENTIFIER) {
						if (pl != null) { // 采用独有的Event，避免混乱、冲突
							// The UI argument is popped when the message is handled, not when it
							// was sent.
							EventArges TempPe = GetUI_EventArges();
							if (TempPe == null ) {
								TempPe=new EventArges();
							}
							// 由于是同步模式,通过Handle触发的UI回调,请把此属性设置为true
							TempPe.IsUiDelegateCallBack = true;
							TempPe.setUIDelegate(DelegateAgent.this);
							pl.EventActivated(TempPe);// 触发界面更新
						}
					}
				}
			};
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
	}
}
