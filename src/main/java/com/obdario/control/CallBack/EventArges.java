/*
 * Carries one event's sender, main and secondary payloads and a numeric event id, plus the
 * DelegateAgent that delivered it. DelegateAgent sets the delegate just before calling a listener,
 * so a listener can reach the agent; IsUiDelegateCallBack tells it whether the handler delivered
 * the call.
 */
package com.obdario.control.CallBack;

public class EventArges  {
	private Object Sender;
	private Object eventArges;	
	private Object eventOtherArges;
	private int CustomEventId = 0;
	private Object UiDelegateAgent= null;
	/**
	 * Set true by the agent's Handler path and false by worker-thread calls; the synchronous path
	 * leaves it as it was.
	 */
	public boolean IsUiDelegateCallBack = false;
	public EventArges(int aCustomEventId,Object sender, Object args,Object Other) {
		CustomEventId = aCustomEventId;
		Sender=sender;
		eventOtherArges=Other;
		eventArges=args;
	}
	public EventArges(){
		// Resolves to the (Object, Object) constructor since null cannot be an int, giving id 0
		// and all payloads null.
		this(null,null);
	}
	public EventArges(Object sender) {
		this(0,sender, null,null);
	}
    public EventArges(Object sender, Object args) {
    	this(0,sender, args,null);
	}
    public EventArges(Object sender, Object args,Object Other) {
    	this(0,sender, args, Other);
	}
    public EventArges(int aCustomEventId,Object sender, Object args) {
    	this(aCustomEventId,sender, args,null);
	}
    
	public Object getSender() {
		return Sender;
	}

	public Object getEventAges() {
		return eventArges;
	}
	public Object getOtherEventAges() {
		return eventOtherArges;
	}	
	public int getCustomEventId() {
		return CustomEventId;
	}
	public void setEventAges(Object eventAges) {
		this.eventArges = eventAges;
	}	
	public void setSender(Object sender) {
		this.Sender = sender;
	}
	public void setOtherEventAges(Object OtherArges) {
		this.eventOtherArges = OtherArges;
	}
	/**
	 * Leaves the id and secondary payload unchanged.
	 */
	public void setEventParameter(Object sender, Object eventAges) {
		setEventAges(eventAges);
		setSender(sender);
	}
	public void setEventAgesId(int EventId){
		this.CustomEventId=EventId;
	}

	/**
	 * Attaches a fresh default agent with no listeners or stacks set.
	 */
	public void setUIDelegate(){
		setUIDelegate(new DelegateAgent());
	}
	
	public void setUIDelegate(Object Agent)
	{
		UiDelegateAgent = Agent;
	}
	public DelegateAgent getUI_DelegateAgent(){
		// Exact class-name match, so an instance of a DelegateAgent subclass yields null.
		if (null!=UiDelegateAgent && DelegateAgent.class.getName().equals(UiDelegateAgent.getClass().getName())) {
			return (DelegateAgent) UiDelegateAgent;
		}
		return null;
	}
}
