/*
 * Keeps a count of completions for each map in the maps table and mirrors those counts in an
 * in-memory HashMap. updateCompletedMapList reads the current count with a full table scan, then
 * either inserts a row with count 1 or writes count plus one. Both paths first load the cache
 * through getListAllCompletedMap and put the new count in it. The cache is filled from the table
 * only while it is empty; after that the cached map is returned as it is.
 */
package ego.emy.fertilization.service.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * Таблица с доской прохождений для каждой карты свое число прохождений
 *
 * int countCompleted = getCountCompleted(9); - получаем кол-во прохождений карт по id
 * updateCompletedMapList(9); - обновляем счет прохождений для карт по id
 * HashMap<Integer, Integer> result = getListAllCompletedMap(); - все карты: id -> кол-во прохождений
 */

public class DbMapCompleted
{
    private SQLiteDatabase database;
    /**
     * -1 stands for a map with no row. Stored counts start at 1 and only grow, so they never equal
     * it.
     */
    private final int MAP_NOT_FOUND = -1;
    // список завершенных карт (индекс)
    private HashMap<Integer, Integer> mapCompletedList;

    public DbMapCompleted(Context context)
    {
        // Each instance opens its own helper and writable connection, and keeps its own separate
        // cache.
        database = new BaseHelper(context).getWritableDatabase();
        mapCompletedList = new HashMap<>();
    }

    public void updateCompletedMapList(int map_id)
    {
        int newCount, currentCountCompleted;

        // Example: a map whose stored count is 2 goes through update and gets 3. A map with no row
        // goes through insert and gets a new row with 1.
        currentCountCompleted = getCountCompleted(map_id);
        if (currentCountCompleted != MAP_NOT_FOUND)
        {
            newCount = ++currentCountCompleted;
            update(map_id, newCount);
        }
        else
        {
            newCount = 1;
            insert(map_id, newCount);
        }
    }

    public int getCountCompleted(int map_id)
    {
        // Scans every row rather than filtering by map id in SQL. Returning from inside the loop
        // still closes the cursor through finally.
        CursorWrapperMapCompleted cursor = queryMapCompleted(null, null);

        try
        {
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and -1 is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                if (map_id == cursor.getMapCompletedId())
                    return cursor.getCountCompletedMap();

                cursor.moveToNext();
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return MAP_NOT_FOUND;
    }

    public HashMap<Integer, Integer> getListAllCompletedMap()
    {
        //если уже получали данные из базы
        if (mapCompletedList.size() > 0)
            return mapCompletedList;

        CursorWrapperMapCompleted cursor = queryMapCompleted(null, null);

        try
        {
	        // An empty table leaves the cache empty, so the next call queries the table again.
	        if (cursor.getCount() == 0)
                return mapCompletedList;

            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                int currentKey = cursor.getMapCompletedId();
                int currentValue = cursor.getCountCompletedMap();

                mapCompletedList.put(currentKey, currentValue);
                cursor.moveToNext();
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        // The returned map is the cache itself, so any change a caller makes to it changes what
        // later calls return.
        return mapCompletedList;
    }

    /**
     * Null clause and arguments select every row. Callers that filter pass a clause with ?
     * placeholders and matching arguments.
     */
    private CursorWrapperMapCompleted queryMapCompleted(String whereClause, String [] whereArgs)
    {
        Cursor cursor = database.query(DbSchema.TableCompletedMap.NAME,
            null, whereClause, whereArgs, null, null, null);

        return new CursorWrapperMapCompleted(cursor);
    }

    private void insert(int map_id, int count)
    {
        // The cache is loaded and written first, so getListAllCompletedMap sees the new count
        // without a new query.
        getListAllCompletedMap().put(map_id, count);
        ContentValues values = getContentValues(map_id, count);
        database.insert(DbSchema.TableCompletedMap.NAME, null, values);
    }

    private void update(int map_id, int values)
    {
        // The cache is written before the row check, so it holds the new count even if no row
        // matches and the table is left unchanged.
        getListAllCompletedMap().put(map_id, values);
        String mapId = String.valueOf(map_id);
        CursorWrapperMapCompleted cursor =
            queryMapCompleted(DbSchema.ColsCompletedMap.MAP + " = ?", new String[]{mapId});

        try
        {
            // With no stored row for this map, the method returns without writing to the table.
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

        ContentValues newValue = getContentValues(map_id, values);
        // Matches the row by map id through a bound argument and rewrites both the id and count
        // columns.
        database.update(DbSchema.TableCompletedMap.NAME, newValue, DbSchema.ColsCompletedMap.MAP + " = ?",
            new String[]{mapId});
    }

    private ContentValues getContentValues(int mapId, int countCompleted)
    {
        ContentValues values = new ContentValues();

        values.put(DbSchema.ColsCompletedMap.MAP, mapId);
        values.put(DbSchema.ColsCompletedMap.PASSAGE, countCompleted);

        return values;
    }
}
