package com.obdario.more.view.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页与客户端的消息桥（WebViewJavascriptBridge 协议）
 * <p>
 * 页面加载完成后注入桥接脚本；网页通过 wvjbscheme://__WVJB_QUEUE_MESSAGE__ 通知客户端取消息队列，
 * 消息为 {handlerName, data, callbackId} 或回复 {responseId, responseData}。
 * 客户端用 registerHandler 响应网页调用，用 callHandler 调用网页注册的方法。
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String kCustomProtocolScheme = "wvjbscheme";
    private static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE__";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var messagingIframe;var sendMessageQueue=[];var messageHandlers={};"
            + "var responseCallbacks={};var uniqueId=1;"
            + "function registerHandler(handlerName,handler){messageHandlers[handlerName]=handler;}"
            + "function callHandler(handlerName,data,responseCallback){"
            + "if(arguments.length==2&&typeof data=='function'){responseCallback=data;data=null;}"
            + "_doSend({handlerName:handlerName,data:data},responseCallback);}"
            + "function send(data,responseCallback){_doSend({data:data},responseCallback);}"
            + "function _doSend(message,responseCallback){"
            + "if(responseCallback){var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "responseCallbacks[callbackId]=responseCallback;message['callbackId']=callbackId;}"
            + "sendMessageQueue.push(message);"
            + "messagingIframe.src='" + kCustomProtocolScheme + "://" + kQueueHasMessage + "';}"
            + "function _fetchQueue(){var messageQueueString=JSON.stringify(sendMessageQueue);"
            + "sendMessageQueue=[];return messageQueueString;}"
            + "function _dispatchMessageFromObjC(messageJSON){setTimeout(function(){"
            + "var message=JSON.parse(messageJSON);var responseCallback;"
            + "if(message.responseId){responseCallback=responseCallbacks[message.responseId];"
            + "if(!responseCallback){return;}responseCallback(message.responseData);"
            + "delete responseCallbacks[message.responseId];}else{"
            + "if(message.callbackId){var callbackResponseId=message.callbackId;"
            + "responseCallback=function(responseData){_doSend({responseId:callbackResponseId,responseData:responseData});};}"
            + "var handler=WebViewJavascriptBridge._messageHandler;"
            + "if(message.handlerName){handler=messageHandlers[message.handlerName];}"
            + "try{if(handler){handler(message.data,responseCallback);}}catch(exception){"
            + "if(typeof console!='undefined'){console.log('WebViewJavascriptBridge: WARNING: javascript handler threw.',message,exception);}}}});}"
            + "function _handleMessageFromObjC(messageJSON){_dispatchMessageFromObjC(messageJSON);}"
            + "window.WebViewJavascriptBridge={registerHandler:registerHandler,callHandler:callHandler,send:send,"
            + "_fetchQueue:_fetchQueue,_handleMessageFromObjC:_handleMessageFromObjC};"
            + "messagingIframe=document.createElement('iframe');messagingIframe.style.display='none';"
            + "messagingIframe.src='" + kCustomProtocolScheme + "://" + kQueueHasMessage + "';"
            + "document.documentElement.appendChild(messagingIframe);"
            + "var readyEvent=document.createEvent('Events');readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge=WebViewJavascriptBridge;document.dispatchEvent(readyEvent);"
            + "})();";

    protected WebView webView;

    private final List<JSONObject> startupMessageQueue = new ArrayList<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final WVJBHandler messageHandler;
    private long uniqueId = 0;
    private boolean bridgeReady = false;

    /**
     * 网页调用客户端时的处理
     */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /**
     * 回复对方的调用
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    /**
     * @param handler 处理没有 handlerName 的消息（网页的 send）
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WVJBWebViewClient(WebView webView, WVJBHandler handler) {
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.messageHandler = handler;
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handlerName.length() == 0 || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        if (data == null && (handlerName == null || handlerName.length() == 0)) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "objc_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (!bridgeReady) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String messageJSON = message.toString()
                .replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\"", "\\\\\"")
                .replaceAll("\'", "\\\\\'")
                .replaceAll("\n", "\\\\\n")
                .replaceAll("\r", "\\\\\r")
                .replaceAll("\f", "\\\\\f");
        executeJavascript("WebViewJavascriptBridge._handleMessageFromObjC('" + messageJSON + "');");
    }

    /**
     * 取出网页消息队列并逐条处理
     */
    private void flushMessageQueue() {
        executeJavascript("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleQueue(value);
            }
        });
    }

    private void handleQueue(String value) {
        if (value == null || value.length() == 0 || "null".equals(value)) {
            return;
        }
        try {
            // evaluateJavascript 返回的是 JSON 字符串字面量，需要先解一层
            String queue = value;
            if (queue.startsWith("\"")) {
                queue = new JSONArray("[" + queue + "]").getString(0);
            }
            JSONArray messages = new JSONArray(queue);
            for (int i = 0; i < messages.length(); i++) {
                handleMessage(messages.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(final JSONObject message) throws JSONException {
        if (message.has("responseId")) {
            String responseId = message.getString("responseId");
            WVJBResponseCallback responseCallback = responseCallbacks.remove(responseId);
            if (responseCallback != null) {
                responseCallback.callback(message.has("responseData") ? message.get("responseData") : null);
            }
            return;
        }
        WVJBResponseCallback responseCallback = null;
        if (message.has("callbackId")) {
            final String callbackId = message.getString("callbackId");
            responseCallback = new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    JSONObject reply = new JSONObject();
                    try {
                        reply.put("responseId", callbackId);
                        reply.put("responseData", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    queueMessage(reply);
                }
            };
        }
        WVJBHandler handler;
        if (message.has("handlerName")) {
            handler = messageHandlers.get(message.getString("handlerName"));
        } else {
            handler = messageHandler;
        }
        if (handler != null) {
            handler.request(message.has("data") ? message.get("data") : null, responseCallback);
        }
    }

    public void executeJavascript(String script) {
        executeJavascript(script, null);
    }

    public void executeJavascript(String script, final ValueCallback<String> callback) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, callback);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        bridgeReady = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        executeJavascript(BRIDGE_JS);
        bridgeReady = true;
        for (JSONObject message : startupMessageQueue) {
            dispatchMessage(message);
        }
        startupMessageQueue.clear();
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(kCustomProtocolScheme)) {
            if (url.indexOf(kQueueHasMessage) > 0) {
                flushMessageQueue();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
