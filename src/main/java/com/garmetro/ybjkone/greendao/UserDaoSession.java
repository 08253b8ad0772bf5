/*
 * Holds one DAO for each of the five types that UserDaoMaster registers, all sharing one database
 * and one identity-scope type. The constructor copies each DAO config from the master's map, gives
 * the copy its own identity scope, builds the DAO on it with this session, and registers it under
 * its entity class. clear empties those scopes, and the getters return the same DAO instances for
 * the life of the session.
 */
package com.garmetro.ybjkone.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class UserDaoSession extends AbstractDaoSession {

    private final DaoConfig wrongCollectionDaoConfig;
    private final DaoConfig examinationDaoConfig;
    private final DaoConfig exerciseDaoConfig;
    private final DaoConfig appKvDaoConfig;
    private final DaoConfig appExamLxCountConfig;
    
    private final WrongCollectionDao wrongCollectionDao;
    private final ExaminationDao examinationDao;
    private final ExerciseDao exerciseDao;
    private final AppKvDao appKvDao;
    private final AppExamLxCountDao appExamLxCountDao;

    public UserDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>> , DaoConfig> 
            daoConfigMap) {
        super(db);

        // The clone puts the scope from initIdentityScope on a copy rather than on the master's
        // config. If the master did not register WrongCollectionDao, get returns null and this
        // line throws.
        wrongCollectionDaoConfig = daoConfigMap.get(WrongCollectionDao.class).clone();
        wrongCollectionDaoConfig.initIdentityScope(type);

        examinationDaoConfig = daoConfigMap.get(ExaminationDao.class).clone();
        examinationDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        appKvDaoConfig = daoConfigMap.get(AppKvDao.class).clone();
        appKvDaoConfig.initIdentityScope(type);

        appExamLxCountConfig = daoConfigMap.get(AppExamLxCountDao.class).clone();
        appExamLxCountConfig.initIdentityScope(type);

        wrongCollectionDao = new WrongCollectionDao(wrongCollectionDaoConfig, this);
        examinationDao = new ExaminationDao(examinationDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        appKvDao = new AppKvDao(appKvDaoConfig, this);
        appExamLxCountDao = new AppExamLxCountDao(appExamLxCountConfig, this);

        // Maps the entity class to its DAO, so the base session's generic methods can find the DAO
        // for a given entity.
        registerDao(WrongCollection.class, wrongCollectionDao);
        registerDao(Examination.class, examinationDao);
        registerDao(Exercise.class, exerciseDao);
        registerDao(AppKv.class, appKvDao);
        registerDao(AppExamLxCount.class, appExamLxCountDao);
    }
    
    public void clear() {
        // Only cached entities are dropped; database rows are untouched, and later loads build
        // fresh objects.
        wrongCollectionDaoConfig.getIdentityScope().clear();
        examinationDaoConfig.getIdentityScope().clear();
        exerciseDaoConfig.getIdentityScope().clear();
        appKvDaoConfig.getIdentityScope().clear();
        appExamLxCountConfig.getIdentityScope().clear();
    }

    public WrongCollectionDao getWrongCollectionDao() {
        return wrongCollectionDao;
    }

    public ExaminationDao getExaminationDao() {
        return examinationDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public AppKvDao getAppKvDao() {
        return appKvDao;
    }

    public AppExamLxCountDao getAppExamLxCountDao() {
        return appExamLxCountDao;
    }

}
