package com.calmevik.sip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.SipArea;
import stubserver.State;

/** The other user's phone in a call, played by a test at the server stand-in's SIP switch. */
public final class SipPeer implements SipArea.Endpoint {
    private final State state;
    public final State.User user;
    /** The callers of the calls that rang here, and the call states this side got, in order. */
    public final List<String> rang = new CopyOnWriteArrayList<>();
    public final List<Integer> states = new CopyOnWriteArrayList<>();
    /** The MESSAGE bodies that reached this side (as the sender's library sent them), in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public SipPeer(State state, State.User user) {
        this.state = state;
        this.user = user;
        SipArea.register(state, user.id, this);
    }

    @Override
    public void incoming(String from, String callId, String callType) {
        rang.add(from);
    }

    @Override
    public void state(int st) {
        states.add(st);
    }

    @Override
    public void message(String from, String to, String body, String time) {
        messages.add(body);
    }

    /** A MESSAGE to another account (the body as the app sends it: its JSON in Base64). */
    public void send(String to, String body) {
        SipArea.message(state, user.id, to, body);
    }

    public void answer() {
        SipArea.answer(state, user.id, 200);
    }

    public void refuse() {
        SipArea.answer(state, user.id, 486);
    }

    public void hangUp() {
        SipArea.hangUp(state, user.id);
    }

    public int call(String to) {
        return SipArea.call(state, user.id, to);
    }

    /** A video call, as the app's video screen places it (Call-Type "video"). */
    public int callVideo(String to) {
        return SipArea.call(state, user.id, to, "video");
    }
}
