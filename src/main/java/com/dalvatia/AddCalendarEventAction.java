/*
 * Captures the arguments of a calendar-event request so that, once a subscription emits its
 * permission result, they reach JsInterface.onCalendarPermission along with that result.
 */
package com.dalvatia;

final class AddCalendarEventAction implements rx.functions.Action1 {
    private final JsInterface jsInterface;
    private final long startMillis;
    private final long endMillis;
    private final String title;
    private final String description;
    private final int reminder;
    private final String note;

    private AddCalendarEventAction(JsInterface jsInterface, long startMillis, long endMillis, String title, String description, int reminder, String note) {
        this.jsInterface = jsInterface;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.title = title;
        this.description = description;
        this.reminder = reminder;
        this.note = note;
    }

    /**
     * Static factory; the constructor is private, so instances are only made here.
     */
    public static rx.functions.Action1 create(JsInterface jsInterface, long startMillis, long endMillis, String title, String description, int reminder, String note) {
        return new AddCalendarEventAction(jsInterface, startMillis, endMillis, title, description, reminder, note);
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Boolean and passed as the last argument; an item of another
        // type fails the cast.
        jsInterface.onCalendarPermission(startMillis, endMillis, title, description, reminder, note, (Boolean) o);
    }
}
