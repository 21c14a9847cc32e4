/*
 * Stores app settings and counters as rows in the support table, one row per key, behind typed
 * getters and setters for seven fixed keys. Every getter goes through support, which scans the
 * whole table; if the table is empty it first seeds default rows through insertValue. Every setter
 * goes through updateValue, which only changes a row that already exists. So on a fresh database,
 * a setter called before any getter finds no row and writes nothing. Booleans are stored as 1 or 0
 * and read as true only for 1.
 */
package ego.emy.fertilization.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/* Вспомогательная табила с настройками приложения
для каждого ключа (например sound) свое значение (например 1)
*/

public class DbSupport
{
    /**
     * These strings are the key values stored in the table. If one changes after the table has
     * been seeded, its getter finds no row and returns 0, and its setter writes nothing.
     */
    private final String SOUND = "sound";
    private final String VIBRATOR = "vibrator";
    private final String EGG = "egg";
    private final String BONUS = "bonus_day";
    private final String SESSION_BONUS = "session_bonus_day";
    private final String MARK = "mark";
    private final String OPEN_LEVEL = "open_level" ;
    private SQLiteDatabase database;

    public DbSupport(Context context)
    {
        database = new BaseHelper(context).getWritableDatabase();
    }

    /* ключ и значение хранятся отдельной строкой
    для получения значения ключа (Integer) вызывается соответствующий метод
    как и set, в конце 
    */
    public boolean getSettingSound()
    {
        // Any value other than 1, including the 0 returned for a missing row, reads as false.
        return support(SOUND) == 1;
    }

    public boolean getSettingVibrator()
    {
        return support(VIBRATOR) == 1;
    }

    public int getEgg()
    {
        return support(EGG);
    }

    public int getBonusDay()
    {
        return support(BONUS);
    }

    public int getBonusSession()
    {
        return support(SESSION_BONUS);
    }

    public boolean getMark()
    {
        return support(MARK) == 1;
    }

    public int getOpenLevel()
    {
        return support(OPEN_LEVEL);
    }

    public void setSettingSound(boolean value)
    {
        // Stored as 1 or 0 to match the == 1 test in the getter.
        if (value)   updateValue(SOUND, 1);
        else updateValue(SOUND, 0);
    }

    public void setSettingVibrator(boolean value)
    {
        if (value)   updateValue(VIBRATOR, 1);
        else updateValue(VIBRATOR, 0);
    }

    public void setEgg(int value)
    {
        updateValue(EGG, value);
    }

    public  void  setBonusDay(int value)
    {
        updateValue(BONUS, value);
    }

    public  void  setBonusSession(int value)
    {
        updateValue(SESSION_BONUS, value);
    }

    public void setMark(boolean value)
    {
        if (value)   updateValue(MARK, 1);
        else updateValue(MARK, 0);
    }

    public void setOpenLevel(int value)
    {
        updateValue(OPEN_LEVEL, value);
    }

    /* Возвращает значение по ключу (0, если ключ не найден)
    Для инициализации в первый запуск
    ключи и значения прокидываются в бд Support
     */
    private int support(String key)
    {
        CursorWrapperSupport cursor = querySupport(null, null);

        try
        {
            // An empty table means first run. The default rows are written here and nowhere else,
            // then read back.
            if (cursor.getCount() == 0)
            {
                // The first cursor is closed here because the finally block only closes the cursor
                // the variable holds at the end.
                cursor.close();
                insertValue();
                cursor = querySupport(null, null);
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                // Keys are compared in Java across the rows. If a key appeared twice, the first
                // row in cursor order would win.
                if (key.equals(cursor.getSupportName())) return cursor.getSupportValue();
                cursor.moveToNext();
            }
        }
        finally
        {
            if (cursor != null) cursor.close();
        }

        // Reached when the table already has rows but none for this key. The caller then sees 0,
        // the same value as the seeded defaults for most keys.
        return 0;
    }

    private CursorWrapperSupport querySupport(String whereClause, String[] whereArgs)
    {
        Cursor cursor = database.query(DbSchema.TableSupport.NAME,
            null, whereClause, whereArgs, null, null, null);

        return new CursorWrapperSupport(cursor);
    }

    /*  Вызывается при первом запуске приложения (локальная таблица с настройками пустая)
        Если после вызова insertValue -> при первом запуске для EGG -> 0
        bonus = 0, session_bonus = 0, mark = 0
     */
    private void insertValue()
    {
        // Sound and vibrator start on, as 1. Open level starts at 0, like the other counters.
        ContentValues valueSound = getContentValues(SOUND, 1);
        ContentValues valueVibrator = getContentValues(VIBRATOR, 1);
        ContentValues valueEgg = getContentValues(EGG, 0);
        ContentValues valueBonus = getContentValues(BONUS, 0);
        ContentValues valueSessionBonus = getContentValues(SESSION_BONUS, 0);
        ContentValues valueMark = getContentValues(MARK, 0);
        ContentValues valueOpenLevel = getContentValues(OPEN_LEVEL, 0);

        // Each row is a separate insert with no transaction. support reads the table back only
        // after all seven inserts have run.
        database.insert(DbSchema.TableSupport.NAME, null, valueSound);
        database.insert(DbSchema.TableSupport.NAME, null, valueVibrator);
        database.insert(DbSchema.TableSupport.NAME, null, valueEgg);
        database.insert(DbSchema.TableSupport.NAME, null, valueBonus);
        database.insert(DbSchema.TableSupport.NAME, null, valueSessionBonus);
        database.insert(DbSchema.TableSupport.NAME, null, valueMark);
        database.insert(DbSchema.TableSupport.NAME, null, valueOpenLevel);
    }

    private void updateValue(String key, int values)
    {
        // Looks up only the row for this key, to decide whether there is anything to update.
        CursorWrapperSupport cursor = querySupport(DbSchema.ColsSupport.KEY + " = ?", new String[]{key});

        try
        {
            // This path never inserts, so a value for a key with no row is dropped.
            if (cursor.getCount() == 0)
            {
                return;
            }

            cursor.moveToFirst();
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        ContentValues value = getContentValues(key, values);
        // Rewrites the name and value on every row with this key, using a bound argument for the
        // key.
        database.update(DbSchema.TableSupport.NAME, value, DbSchema.ColsSupport.KEY + " = ?", new String[]{key});
    }

    private ContentValues getContentValues(String key, int values)
    {
        ContentValues value = new ContentValues();

        value.put(DbSchema.ColsSupport.KEY, key);
        value.put(DbSchema.ColsSupport.VALUE, values);

        return value;
    }
}
