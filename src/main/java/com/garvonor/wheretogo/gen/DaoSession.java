/*
 * Holds one working set of the eleven DAOs over a shared database. The constructor copies each
 * DAO's config from the map DaoMaster built and gives each copy its own identity scope of the
 * requested type. It then builds each DAO on its copy with this session and registers the DAO
 * under its entity class, so generic entity calls on the session reach the right DAO. clear
 * empties every scope, and the getters return the DAOs built once in the constructor.
 */
package com.garvonor.wheretogo.gen;

import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.gen.bean.DownloadBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupPersonnelTrackBean;
import com.garvonor.wheretogo.gen.bean.GroupUploadingBean;
import com.garvonor.wheretogo.gen.bean.MyGroupBean;
import com.garvonor.wheretogo.gen.bean.MyGroupListBean;
import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.gen.bean.TestBean;
import com.garvonor.wheretogo.gen.bean.TrackRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig noteTrackListBeanDaoConfig;
    private final DaoConfig downloadBeanDaoConfig;
    private final DaoConfig groupListBeanDaoConfig;
    private final DaoConfig groupPersonnelTrackBeanDaoConfig;
    private final DaoConfig groupUploadingBeanDaoConfig;
    private final DaoConfig myGroupBeanDaoConfig;
    private final DaoConfig myGroupListBeanDaoConfig;
    private final DaoConfig noteBeanDaoConfig;
    private final DaoConfig saveLocationBeanDaoConfig;
    private final DaoConfig testBeanDaoConfig;
    private final DaoConfig trackRecordBeanDaoConfig;

    private final NoteTrackListBeanDao noteTrackListBeanDao;
    private final DownloadBeanDao downloadBeanDao;
    private final GroupListBeanDao groupListBeanDao;
    private final GroupPersonnelTrackBeanDao groupPersonnelTrackBeanDao;
    private final GroupUploadingBeanDao groupUploadingBeanDao;
    private final MyGroupBeanDao myGroupBeanDao;
    private final MyGroupListBeanDao myGroupListBeanDao;
    private final NoteBeanDao noteBeanDao;
    private final SaveLocationBeanDao saveLocationBeanDao;
    private final TestBeanDao testBeanDao;
    private final TrackRecordBeanDao trackRecordBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes. DaoMaster's constructor
     * fills it through registerDaoClass.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own DaoConfig, so initIdentityScope and clearIdentityScope
        // here never touch the configs in DaoMaster's map or in other sessions. If the class had
        // no entry, get would return null and the clone call would throw a NullPointerException.
        noteTrackListBeanDaoConfig = daoConfigMap.get(NoteTrackListBeanDao.class).clone();
        // The scope is set up before the DAO is built on this config. With Session, loading the
        // same key returns the same cached object while the scope lives; with None, nothing is
        // cached.
        noteTrackListBeanDaoConfig.initIdentityScope(type);

        downloadBeanDaoConfig = daoConfigMap.get(DownloadBeanDao.class).clone();
        downloadBeanDaoConfig.initIdentityScope(type);

        groupListBeanDaoConfig = daoConfigMap.get(GroupListBeanDao.class).clone();
        groupListBeanDaoConfig.initIdentityScope(type);

        groupPersonnelTrackBeanDaoConfig = daoConfigMap.get(GroupPersonnelTrackBeanDao.class).clone();
        groupPersonnelTrackBeanDaoConfig.initIdentityScope(type);

        groupUploadingBeanDaoConfig = daoConfigMap.get(GroupUploadingBeanDao.class).clone();
        groupUploadingBeanDaoConfig.initIdentityScope(type);

        myGroupBeanDaoConfig = daoConfigMap.get(MyGroupBeanDao.class).clone();
        myGroupBeanDaoConfig.initIdentityScope(type);

        myGroupListBeanDaoConfig = daoConfigMap.get(MyGroupListBeanDao.class).clone();
        myGroupListBeanDaoConfig.initIdentityScope(type);

        noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        noteBeanDaoConfig.initIdentityScope(type);

        saveLocationBeanDaoConfig = daoConfigMap.get(SaveLocationBeanDao.class).clone();
        saveLocationBeanDaoConfig.initIdentityScope(type);

        testBeanDaoConfig = daoConfigMap.get(TestBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);

        trackRecordBeanDaoConfig = daoConfigMap.get(TrackRecordBeanDao.class).clone();
        trackRecordBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all eleven configs are scoped. Each DAO gets its own
        // config copy and this session.
        noteTrackListBeanDao = new NoteTrackListBeanDao(noteTrackListBeanDaoConfig, this);
        downloadBeanDao = new DownloadBeanDao(downloadBeanDaoConfig, this);
        groupListBeanDao = new GroupListBeanDao(groupListBeanDaoConfig, this);
        groupPersonnelTrackBeanDao = new GroupPersonnelTrackBeanDao(groupPersonnelTrackBeanDaoConfig, this);
        groupUploadingBeanDao = new GroupUploadingBeanDao(groupUploadingBeanDaoConfig, this);
        myGroupBeanDao = new MyGroupBeanDao(myGroupBeanDaoConfig, this);
        myGroupListBeanDao = new MyGroupListBeanDao(myGroupListBeanDaoConfig, this);
        noteBeanDao = new NoteBeanDao(noteBeanDaoConfig, this);
        saveLocationBeanDao = new SaveLocationBeanDao(saveLocationBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);
        trackRecordBeanDao = new TrackRecordBeanDao(trackRecordBeanDaoConfig, this);

        // registerDao maps an entity class to its DAO, so session calls such as insert, update,
        // delete or load pick the DAO from the entity's class. NoteTrackListBean is imported from
        // a different package than the other ten, and that import decides which class is the key.
        registerDao(NoteTrackListBean.class, noteTrackListBeanDao);
        registerDao(DownloadBean.class, downloadBeanDao);
        registerDao(GroupListBean.class, groupListBeanDao);
        registerDao(GroupPersonnelTrackBean.class, groupPersonnelTrackBeanDao);
        registerDao(GroupUploadingBean.class, groupUploadingBeanDao);
        registerDao(MyGroupBean.class, myGroupBeanDao);
        registerDao(MyGroupListBean.class, myGroupListBeanDao);
        registerDao(NoteBean.class, noteBeanDao);
        registerDao(SaveLocationBean.class, saveLocationBeanDao);
        registerDao(TestBean.class, testBeanDao);
        registerDao(TrackRecordBean.class, trackRecordBeanDao);
    }
    
    /**
     * Drops only the cached entity objects from each scope and leaves database rows untouched.
     * Later loads build new objects from the tables, so objects held from before no longer match
     * what a load returns.
     */
    public void clear() {
        noteTrackListBeanDaoConfig.clearIdentityScope();
        downloadBeanDaoConfig.clearIdentityScope();
        groupListBeanDaoConfig.clearIdentityScope();
        groupPersonnelTrackBeanDaoConfig.clearIdentityScope();
        groupUploadingBeanDaoConfig.clearIdentityScope();
        myGroupBeanDaoConfig.clearIdentityScope();
        myGroupListBeanDaoConfig.clearIdentityScope();
        noteBeanDaoConfig.clearIdentityScope();
        saveLocationBeanDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
        trackRecordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the same final instance on each call, the one created in the
     * constructor.
     */
    public NoteTrackListBeanDao getNoteTrackListBeanDao() {
        return noteTrackListBeanDao;
    }

    public DownloadBeanDao getDownloadBeanDao() {
        return downloadBeanDao;
    }

    public GroupListBeanDao getGroupListBeanDao() {
        return groupListBeanDao;
    }

    public GroupPersonnelTrackBeanDao getGroupPersonnelTrackBeanDao() {
        return groupPersonnelTrackBeanDao;
    }

    public GroupUploadingBeanDao getGroupUploadingBeanDao() {
        return groupUploadingBeanDao;
    }

    public MyGroupBeanDao getMyGroupBeanDao() {
        return myGroupBeanDao;
    }

    public MyGroupListBeanDao getMyGroupListBeanDao() {
        return myGroupListBeanDao;
    }

    public NoteBeanDao getNoteBeanDao() {
        return noteBeanDao;
    }

    public SaveLocationBeanDao getSaveLocationBeanDao() {
        return saveLocationBeanDao;
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

    public TrackRecordBeanDao getTrackRecordBeanDao() {
        return trackRecordBeanDao;
    }

}
