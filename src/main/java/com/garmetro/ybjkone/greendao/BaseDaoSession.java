/*
 * Holds one DAO each for SortExam, SpecialExam and PCA, all using the session's database. For each
 * DAO the constructor clones the master's DaoConfig and gives the clone its own identity scope of
 * the requested type. Caches therefore belong to one session and are not shared with other
 * sessions. The DAOs are then registered by entity class, so AbstractDaoSession can route generic
 * calls to the right one.
 */
package com.garmetro.ybjkone.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.garmetro.ybjk.greendao.PCA;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class BaseDaoSession extends AbstractDaoSession {

    private final DaoConfig sortExamDaoConfig;
    private final DaoConfig specialExamDaoConfig;
    private final DaoConfig pCADaoConfig;

    private final SortExamDao sortExamDao;
    private final SpecialExamDao specialExamDao;
    private final com.garmetro.ybjk.greendao.PCADao pCADao;

    public BaseDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>,
        DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the new scope off the config the master holds. A
        // class missing from daoConfigMap makes get return null, and the clone call then throws.
        sortExamDaoConfig = daoConfigMap.get(SortExamDao.class).clone();
        sortExamDaoConfig.initIdentityScope(type);

        specialExamDaoConfig = daoConfigMap.get(SpecialExamDao.class).clone();
        specialExamDaoConfig.initIdentityScope(type);

        sortExamDao = new SortExamDao(sortExamDaoConfig, this);
        specialExamDao = new SpecialExamDao(specialExamDaoConfig, this);

        pCADaoConfig = daoConfigMap.get(com.garmetro.ybjk.greendao.PCADao.class).clone();
        pCADaoConfig.initIdentityScope(type);
        pCADao = new com.garmetro.ybjk.greendao.PCADao(pCADaoConfig, this);


        registerDao(PCA.class, pCADao);

        registerDao(SortExam.class, sortExamDao);
        registerDao(SpecialExam.class, specialExamDao);
    }
    
    /**
     * Empties the identity caches of the SortExam, SpecialExam and PCA DAOs, so later loads through
     * them read the database again.
     */
    public void clear() {
        sortExamDaoConfig.getIdentityScope().clear();
        specialExamDaoConfig.getIdentityScope().clear();
        pCADaoConfig.getIdentityScope().clear();
    }

    public com.garmetro.ybjk.greendao.PCADao getPCADao() {
        return pCADao;
    }



    public SortExamDao getSortExamDao() {
        return sortExamDao;
    }

    public SpecialExamDao getSpecialExamDao() {
        return specialExamDao;
    }

}
