/*
 * Holds the table and column names shared by the table-creating helper, the cursor wrappers and
 * both stores, so SQL strings and column lookups stay in step.
 */
package ego.emy.fertilization.service.database;

class DbSchema
{
    static final class TableSupport
    {
        static final String NAME = "support";
    }

    static final class ColsSupport
    {
        static final String KEY = "name";
        static final String VALUE = "value";
    }

    static final class TableCompletedMap
    {
        static final String NAME = "maps";
    }

    static final class ColsCompletedMap
    {
        static final String MAP = "map";
        static final String PASSAGE = "passage";
    }
}
