/*
 * Opens the single SQLite database that holds both the settings table and the completed-maps
 * table. On the first open it creates both tables, using the names from DbSchema.
 */
package ego.emy.fertilization.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class BaseHelper extends SQLiteOpenHelper
{
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "fertilization.db";

    BaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The name and value columns are declared without a type, so SQLite stores whatever each
        // insert passes. DbSupport writes a string key and an int value.
        String createSupportTable = "create table " + DbSchema.TableSupport.NAME + "(" +
            " _id integer primary key autoincrement, " + DbSchema.ColsSupport.KEY + ", " +
            DbSchema.ColsSupport.VALUE + ")";

        // The map id is the primary key, so each map has at most one row holding its passage
        // count.
        String createMapCompletedTable = "create table " + DbSchema.TableCompletedMap.NAME +
            "(" + DbSchema.ColsCompletedMap.MAP + " integer primary key, " +
            DbSchema.ColsCompletedMap.PASSAGE + ")";

        db.execSQL(createSupportTable);
        db.execSQL(createMapCompletedTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {}
}
