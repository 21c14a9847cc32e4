/*
 * Reads the key string and int value of the current row of a support-table cursor, looking each
 * column up by name, for DbSupport.
 */
package ego.emy.fertilization.service.database;

import android.database.Cursor;
import android.database.CursorWrapper;

class CursorWrapperSupport extends CursorWrapper
{
    CursorWrapperSupport(Cursor cursor)
    {
        super(cursor);
    }

    String getSupportName()
    {
        return getString(getColumnIndex(DbSchema.ColsSupport.KEY));
    }

    int getSupportValue()
    {
        return getInt(getColumnIndex(DbSchema.ColsSupport.VALUE));
    }
}
