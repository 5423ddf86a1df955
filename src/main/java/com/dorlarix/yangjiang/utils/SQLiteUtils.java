/*
 * Stores objects as Gson JSON in greenDAO rows keyed by a numbered type and an optional dataId.
 * getInstance opens the database and session once. addCache deletes any row with the same type and
 * key, then inserts a new one. getCache reads the newest matching row back into a caller-given
 * Type, and the delete methods remove rows by type and key or by type alone.
 */
package com.dorlarix.yangjiang.utils;

import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.DataCacheEntity;
import com.dorlarix.yangjiang.db.DaoMaster;
import com.dorlarix.yangjiang.db.DataCacheEntityDao;
import com.google.gson.Gson;

import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The local cache over greenDAO: an object is kept as JSON in a numbered slot (type) under a key
 * (dataId, or none); a later write under the same slot and key replaces it.
 */
public class SQLiteUtils {

    private static SQLiteUtils instance;

    private final DataCacheEntityDao dao;
    private final Gson gson = new Gson();

    private SQLiteUtils() {
        // Opens or creates the cache database the first time getInstance is called.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MyApplication.getInstance(), "yangjiang-cache.db");
        dao = new DaoMaster(helper.getWritableDb()).newSession().getDataCacheEntityDao();
    }

    /**
     * Synchronized so that two threads calling at the same time cannot open two database sessions.
     */
    public static synchronized SQLiteUtils getInstance() {
        if (instance == null) {
            instance = new SQLiteUtils();
        }
        return instance;
    }

    public void addCache(Object object, int type) {
        addCache(object, type, null);
    }

    /**
     * Deleting first keeps one row per type and key; the user id and class name are stored but
     * play no part in lookups.
     */
    public void addCache(Object object, int type, String dataId) {
        deleteCache(type, dataId);
        dao.insert(new DataCacheEntity(null, UserCacheManager.getUserId(), dataId, type, 0,
                gson.toJson(object), object == null ? null : object.getClass().getName()));
    }

    /**
     * Returns what the slot holds under the key, read back as the given type, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCache(int type, String dataId, Type classType) {
        // Ordering by id descending picks the most recently inserted row if more than one matches.
        List<DataCacheEntity> rows = query(type, dataId).orderDesc(DataCacheEntityDao.Properties.Id).limit(1).list();
        if (rows.isEmpty()) {
            return null;
        }
        // classType can be a TypeToken type such as a List of beans; the unchecked cast means a
        // mismatched T only fails later, in the caller.
        return (T) gson.fromJson(rows.get(0).getObject(), classType);
    }

    public void deleteCache(int type) {
        // Drops every row of the type, whatever its dataId.
        deleteAllCache(type);
    }

    public void deleteCache(int type, String dataId) {
        query(type, dataId).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllCache(int type) {
        dao.queryBuilder().where(DataCacheEntityDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private QueryBuilder<DataCacheEntity> query(int type, String dataId) {
        // A null dataId is matched with IS NULL, because an SQL comparison with NULL never
        // matches.
        return dao.queryBuilder().where(DataCacheEntityDao.Properties.Type.eq(type),
                dataId == null ? DataCacheEntityDao.Properties.DataId.isNull() : DataCacheEntityDao.Properties.DataId.eq(dataId));
    }
}
