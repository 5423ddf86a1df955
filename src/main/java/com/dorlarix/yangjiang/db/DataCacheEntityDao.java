/*
 * Maps DataCacheEntity objects to the DATA_CACHE_ENTITY table for greenDAO. The table has seven
 * columns, with a Long id stored in _id as the key. createTable and dropTable manage the schema;
 * both bindValues variants write an entity's fields into statement parameters 1 to 7, and both
 * readEntity variants read them back from a cursor starting at a column offset. Property ordinals,
 * column order, bind indexes (ordinal plus one) and cursor offsets all follow the same order and
 * must change together. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package com.dorlarix.yangjiang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorlarix.yangjiang.bean.DataCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@link DataCacheEntity} 数据库
 */

public class DataCacheEntityDao extends AbstractDao<DataCacheEntity, Long> {

    public static final String TABLENAME = "DATA_CACHE_ENTITY";

    /**
     * Properties of entity DataCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column position, and true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DataId = new Property(2, String.class, "dataId", false, "DATA_ID");
        /**
         * Type and page are primitive ints, so their columns are NOT NULL and they are always
         * bound.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Page = new Property(4, int.class, "page", false, "PAGE");
        public final static Property Object = new Property(5, String.class, "object", false, "OBJECT");
        public final static Property ClassName = new Property(6, String.class, "className", false, "CLASS_NAME");
    }

    public DataCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public DataCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so a missing id gets a new value on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_CACHE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATA_ID\" TEXT," + // 2: dataId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"PAGE\" INTEGER NOT NULL ," + // 4: page
                "\"OBJECT\" TEXT," + // 5: object
                "\"CLASS_NAME\" TEXT);"); // 6: className
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_CACHE_ENTITY\"";
        db.execSQL(sql);
    }
    @Override
    protected final void bindValues(DatabaseStatement stmt, DataCacheEntity entity) {
        // Clearing first makes any null field left unbound read as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so an insert stores NULL and SQLite assigns the next row
            // id.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(3, dataId);
        }
        // Parameter 4 is type and 5 is page, one past their property ordinals 3 and 4.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPage());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(6, object);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
    }

    /**
     * Same mapping as the variant above, for Android's own SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DataCacheEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(3, dataId);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getPage());
 
        String object = entity.getObject();
        if (object != null) {
            stmt.bindString(6, object);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column read at the cursor's offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DataCacheEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; type and page need no null check because
        // their columns are NOT NULL.
        DataCacheEntity entity = new DataCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataId
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // page
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // object
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // className
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DataCacheEntity entity, int offset) {
        // Fills an existing instance with the same column mapping, so a cached entity can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setPage(cursor.getInt(offset + 4));
        entity.setObject(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DataCacheEntity entity, long rowId) {
        // For this table the row id equals _id, so the entity's id matches its stored key right
        // after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DataCacheEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(DataCacheEntity entity) {
        // greenDAO's save uses this to pick update for entities with an id and insert for those
        // without.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to write existing rows through update and to refresh entities in place.
        return true;
    }
    
}
