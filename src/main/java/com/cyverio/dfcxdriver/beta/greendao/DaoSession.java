/*
 * Builds one greenDAO session over a database, holding a DAO for each of twelve entity types. The
 * constructor takes a shared map of per-DAO configs and clones each one. It gives each clone an
 * identity scope of the requested type, builds the DAO on that clone, then registers the DAO under
 * its entity class. The session and its DAOs share those cloned configs, so clear() empties the
 * same identity scopes the DAOs use to cache loaded entities.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the shared configs; each carries the identity scope that its DAO
     * below reads and writes.
     */
    private final DaoConfig driverDaoConfig;
    private final DaoConfig newOrderDaoConfig;
    private final DaoConfig newStationDaoConfig;
    private final DaoConfig newOwnerDaoConfig;
    private final DaoConfig passengerBillDaoConfig;
    private final DaoConfig locationTestDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig locationPointDaoConfig;
    private final DaoConfig grabOrderCacheDaoConfig;
    private final DaoConfig commonLogDaoConfig;
    private final DaoConfig locInfoDaoConfig;
    private final DaoConfig systemMessageDaoConfig;

    /**
     * One DAO per entity, each bound to the config of the same name above and to this session.
     */
    private final DriverDao driverDao;
    private final NewOrderDao newOrderDao;
    private final NewStationDao newStationDao;
    private final NewOwnerDao newOwnerDao;
    private final PassengerBillDao passengerBillDao;
    private final LocationTestDao locationTestDao;
    private final LocationDao locationDao;
    private final LocationPointDao locationPointDao;
    private final GrabOrderCacheDao grabOrderCacheDao;
    private final CommonLogDao commonLogDao;
    private final LocInfoDao locInfoDao;
    private final SystemMessageDao systemMessageDao;

    /**
     * The map must hold an entry for every one of the twelve DAO classes: a missing key makes get
     * return null and the clone call throw NullPointerException, so no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope off the shared map entry, so two sessions built from one
        // map each get separate scopes; with type Session, the same row loaded through two
        // sessions can yield two distinct objects.
        driverDaoConfig = daoConfigMap.get(DriverDao.class).clone();
        driverDaoConfig.initIdentityScope(type);

        newOrderDaoConfig = daoConfigMap.get(NewOrderDao.class).clone();
        newOrderDaoConfig.initIdentityScope(type);

        newStationDaoConfig = daoConfigMap.get(NewStationDao.class).clone();
        newStationDaoConfig.initIdentityScope(type);

        newOwnerDaoConfig = daoConfigMap.get(NewOwnerDao.class).clone();
        newOwnerDaoConfig.initIdentityScope(type);

        passengerBillDaoConfig = daoConfigMap.get(PassengerBillDao.class).clone();
        passengerBillDaoConfig.initIdentityScope(type);

        locationTestDaoConfig = daoConfigMap.get(LocationTestDao.class).clone();
        locationTestDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        locationPointDaoConfig = daoConfigMap.get(LocationPointDao.class).clone();
        locationPointDaoConfig.initIdentityScope(type);

        grabOrderCacheDaoConfig = daoConfigMap.get(GrabOrderCacheDao.class).clone();
        grabOrderCacheDaoConfig.initIdentityScope(type);

        commonLogDaoConfig = daoConfigMap.get(CommonLogDao.class).clone();
        commonLogDaoConfig.initIdentityScope(type);

        locInfoDaoConfig = daoConfigMap.get(LocInfoDao.class).clone();
        locInfoDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config at
        // construction.
        driverDao = new DriverDao(driverDaoConfig, this);
        newOrderDao = new NewOrderDao(newOrderDaoConfig, this);
        newStationDao = new NewStationDao(newStationDaoConfig, this);
        newOwnerDao = new NewOwnerDao(newOwnerDaoConfig, this);
        passengerBillDao = new PassengerBillDao(passengerBillDaoConfig, this);
        locationTestDao = new LocationTestDao(locationTestDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        locationPointDao = new LocationPointDao(locationPointDaoConfig, this);
        grabOrderCacheDao = new GrabOrderCacheDao(grabOrderCacheDaoConfig, this);
        commonLogDao = new CommonLogDao(commonLogDaoConfig, this);
        locInfoDao = new LocInfoDao(locInfoDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic methods
        // can find the DAO that handles a given entity object or class.
        registerDao(Driver.class, driverDao);
        registerDao(NewOrder.class, newOrderDao);
        registerDao(NewStation.class, newStationDao);
        registerDao(NewOwner.class, newOwnerDao);
        registerDao(PassengerBill.class, passengerBillDao);
        registerDao(LocationTest.class, locationTestDao);
        registerDao(Location.class, locationDao);
        registerDao(LocationPoint.class, locationPointDao);
        registerDao(GrabOrderCache.class, grabOrderCacheDao);
        registerDao(CommonLog.class, commonLogDao);
        registerDao(LocInfo.class, locInfoDao);
        registerDao(SystemMessage.class, systemMessageDao);
    }

    /**
     * Drops the cached entities of all twelve identity scopes; objects already handed out are not
     * changed, and later loads read from the database again.
     */
    public void clear() {
        driverDaoConfig.clearIdentityScope();
        newOrderDaoConfig.clearIdentityScope();
        newStationDaoConfig.clearIdentityScope();
        newOwnerDaoConfig.clearIdentityScope();
        passengerBillDaoConfig.clearIdentityScope();
        locationTestDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        locationPointDaoConfig.clearIdentityScope();
        grabOrderCacheDaoConfig.clearIdentityScope();
        commonLogDaoConfig.clearIdentityScope();
        locInfoDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call, the one built in the constructor.
     */
    public DriverDao getDriverDao() {
        return driverDao;
    }

    public NewOrderDao getNewOrderDao() {
        return newOrderDao;
    }

    public NewStationDao getNewStationDao() {
        return newStationDao;
    }

    public NewOwnerDao getNewOwnerDao() {
        return newOwnerDao;
    }

    public PassengerBillDao getPassengerBillDao() {
        return passengerBillDao;
    }

    public LocationTestDao getLocationTestDao() {
        return locationTestDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public LocationPointDao getLocationPointDao() {
        return locationPointDao;
    }

    public GrabOrderCacheDao getGrabOrderCacheDao() {
        return grabOrderCacheDao;
    }

    public CommonLogDao getCommonLogDao() {
        return commonLogDao;
    }

    public LocInfoDao getLocInfoDao() {
        return locInfoDao;
    }

    /**
     * The fields are final and assigned from new in the constructor, so none of these getters can
     * return null once construction has finished.
     */
    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

}
