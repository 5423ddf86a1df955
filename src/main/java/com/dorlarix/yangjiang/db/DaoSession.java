/*
 * A greenDAO session that owns the single DAO for DataCacheEntity. The constructor clones that
 * DAO's config from the given map, sets up its identity scope of the requested type, builds the
 * DAO on it and registers it for the entity class. clear empties that identity scope, and the
 * getter hands out the same DAO instance each time.
 */
package com.dorlarix.yangjiang.db;

import com.dorlarix.yangjiang.bean.DataCacheEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dataCacheEntityDaoConfig;

    private final DataCacheEntityDao dataCacheEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one with other
        // sessions built from the same map.
        dataCacheEntityDaoConfig = daoConfigMap.get(DataCacheEntityDao.class).clone();
        dataCacheEntityDaoConfig.initIdentityScope(type);

        dataCacheEntityDao = new DataCacheEntityDao(dataCacheEntityDaoConfig, this);

        // Registration lets the session's generic entity methods find this DAO for
        // DataCacheEntity.
        registerDao(DataCacheEntity.class, dataCacheEntityDao);
    }

    /**
     * After this, loads read rows from the database again instead of returning cached entity
     * instances.
     */
    public void clear() {
        dataCacheEntityDaoConfig.clearIdentityScope();
    }

    public DataCacheEntityDao getDataCacheEntityDao() {
        return dataCacheEntityDao;
    }

}
