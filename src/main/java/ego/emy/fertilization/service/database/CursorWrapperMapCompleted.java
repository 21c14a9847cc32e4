/*
 * Reads the map id and passage count of the current row of a maps-table cursor, looking each
 * column up by name, for DbMapCompleted's scans.
 */
package ego.emy.fertilization.service.database;

import android.database.Cursor;
import android.database.CursorWrapper;

class CursorWrapperMapCompleted extends CursorWrapper
{
    CursorWrapperMapCompleted(Cursor cursor)
    {
        super(cursor);
    }

    int getMapCompletedId()
    {
        return getInt(getColumnIndex(DbSchema.ColsCompletedMap.MAP));
    }

    int getCountCompletedMap()
    {
        return getInt(getColumnIndex(DbSchema.ColsCompletedMap.PASSAGE));
    }
}
