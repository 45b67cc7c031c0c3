// Calendar provider stub: a stand-in, for tests under Robolectric, for the device calendar (Android's calendar
// provider, authority "com.android.calendar"), which this machine lacks. It keeps the tables calendars, events and
// reminders in an in-memory SQLite database and answers insert/query/update/delete on
//   content://com.android.calendar/calendars[/<id>], .../events[/<id>], .../reminders[/<id>]
// with the columns of android.provider.CalendarContract the app reads and writes (query parameters such as
// caller_is_syncadapter are ignored). A test registers it and adds the device's calendars:
//   CalendarProviderStub calendar = Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarProviderStub.AUTHORITY);
//   calendar.addCalendar("Work", "me@example.com", true);
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public final class CalendarProviderStub extends ContentProvider {
    public static final String AUTHORITY = "com.android.calendar";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, calendar_displayName TEXT,"
                + " account_name TEXT, account_type TEXT, ownerAccount TEXT, visible INTEGER DEFAULT 1,"
                + " calendar_access_level INTEGER DEFAULT 700, isPrimary INTEGER DEFAULT 0, calendar_color INTEGER,"
                + " sync_events INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER DEFAULT 0,"
                + " eventTimezone TEXT, eventEndTimezone TEXT, hasAlarm INTEGER DEFAULT 0, customAppPackage TEXT,"
                + " customAppUri TEXT, uid2445 TEXT, sync_data1 TEXT, sync_data2 TEXT, dirty INTEGER DEFAULT 0,"
                + " deleted INTEGER DEFAULT 0, lastDate INTEGER)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
                + " method INTEGER DEFAULT 1)");
        return true;
    }

    /** Adds a calendar the user may write to; returns its id. */
    public long addCalendar(String displayName, String accountName, boolean primary) {
        ContentValues values = new ContentValues();
        values.put("name", displayName);
        values.put("calendar_displayName", displayName);
        values.put("account_name", accountName);
        values.put("account_type", "LOCAL");
        values.put("ownerAccount", accountName);
        values.put("isPrimary", primary ? 1 : 0);
        return db.insert("calendars", null, values);
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
            throw new IllegalArgumentException("Unknown calendar uri " + uri);
        }
        return table;
    }

    // A trailing id narrows the selection to that row.
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
