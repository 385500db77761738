// Stand-in for Fabric's com.crashlytics.android.answers.CustomEvent: the real SDK can't run here.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "{type:" + eventName + ", customAttributes:" + customAttributes + "}";
    }
}
