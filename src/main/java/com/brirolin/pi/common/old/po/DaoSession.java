/*
 * Builds, for one database handle, a DAO for each of twelve entity types and hands them out
 * through getters. The constructor works in a fixed order. It copies each DAO's config from the
 * supplied map and gives the copy the requested identity scope. It then builds every DAO on its
 * copy with this session, and finally registers each DAO under its entity class. The DAOs keep
 * this session and pass it to the entities they attach, which is how a DishPo or GeneralPo later
 * reaches HistoryPoDao to load its history.
 */
package com.brirolin.pi.common.old.po;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the master's DaoConfig and the identity scope
 * chosen in {@link DaoMaster#newSession(IdentityScopeType)}.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies: initIdentityScope runs on these copies, so the map passed in keeps its
     * entries as they were and another session can pick a different scope type.
     */
    private final DaoConfig historyPoDaoConfig;
    private final DaoConfig animalPoDaoConfig;
    private final DaoConfig generalPoDaoConfig;
    private final DaoConfig dishPoDaoConfig;
    private final DaoConfig plantPoDaoConfig;
    private final DaoConfig carPoDaoConfig;
    private final DaoConfig logoPoDaoConfig;
    private final DaoConfig landmarkPoDaoConfig;
    private final DaoConfig currencyPoDaoConfig;
    private final DaoConfig redwinePoDaoConfig;
    private final DaoConfig cardPoDaoConfig;
    private final DaoConfig characterPoDaoConfig;

    private final HistoryPoDao historyPoDao;
    private final AnimalPoDao animalPoDao;
    private final GeneralPoDao generalPoDao;
    private final DishPoDao dishPoDao;
    private final PlantPoDao plantPoDao;
    private final CarPoDao carPoDao;
    private final LogoPoDao logoPoDao;
    private final LandmarkPoDao landmarkPoDao;
    private final CurrencyPoDao currencyPoDao;
    private final RedwinePoDao redwinePoDao;
    private final CardPoDao cardPoDao;
    private final CharacterPoDao characterPoDao;

    /**
     * daoConfigMap must hold an entry for every one of the twelve DAO classes; a missing one makes
     * get return null and the following clone throw NullPointerException, so no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        historyPoDaoConfig = daoConfigMap.get(HistoryPoDao.class).clone();
        // With IdentityScopeType.Session the DAO gets a cache of entities by key, so loading the
        // same row twice through this session yields the same object; with None no cache is set
        // up.
        historyPoDaoConfig.initIdentityScope(type);

        animalPoDaoConfig = daoConfigMap.get(AnimalPoDao.class).clone();
        animalPoDaoConfig.initIdentityScope(type);

        generalPoDaoConfig = daoConfigMap.get(GeneralPoDao.class).clone();
        generalPoDaoConfig.initIdentityScope(type);

        dishPoDaoConfig = daoConfigMap.get(DishPoDao.class).clone();
        dishPoDaoConfig.initIdentityScope(type);

        plantPoDaoConfig = daoConfigMap.get(PlantPoDao.class).clone();
        plantPoDaoConfig.initIdentityScope(type);

        carPoDaoConfig = daoConfigMap.get(CarPoDao.class).clone();
        carPoDaoConfig.initIdentityScope(type);

        logoPoDaoConfig = daoConfigMap.get(LogoPoDao.class).clone();
        logoPoDaoConfig.initIdentityScope(type);

        landmarkPoDaoConfig = daoConfigMap.get(LandmarkPoDao.class).clone();
        landmarkPoDaoConfig.initIdentityScope(type);

        currencyPoDaoConfig = daoConfigMap.get(CurrencyPoDao.class).clone();
        currencyPoDaoConfig.initIdentityScope(type);

        redwinePoDaoConfig = daoConfigMap.get(RedwinePoDao.class).clone();
        redwinePoDaoConfig.initIdentityScope(type);

        cardPoDaoConfig = daoConfigMap.get(CardPoDao.class).clone();
        cardPoDaoConfig.initIdentityScope(type);

        characterPoDaoConfig = daoConfigMap.get(CharacterPoDao.class).clone();
        characterPoDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs exist, since each constructor takes its config.
        // Each also receives this before the later fields are assigned; the DAO constructors shown
        // only store the reference.
        historyPoDao = new HistoryPoDao(historyPoDaoConfig, this);
        animalPoDao = new AnimalPoDao(animalPoDaoConfig, this);
        generalPoDao = new GeneralPoDao(generalPoDaoConfig, this);
        dishPoDao = new DishPoDao(dishPoDaoConfig, this);
        plantPoDao = new PlantPoDao(plantPoDaoConfig, this);
        carPoDao = new CarPoDao(carPoDaoConfig, this);
        logoPoDao = new LogoPoDao(logoPoDaoConfig, this);
        landmarkPoDao = new LandmarkPoDao(landmarkPoDaoConfig, this);
        currencyPoDao = new CurrencyPoDao(currencyPoDaoConfig, this);
        redwinePoDao = new RedwinePoDao(redwinePoDaoConfig, this);
        cardPoDao = new CardPoDao(cardPoDaoConfig, this);
        characterPoDao = new CharacterPoDao(characterPoDaoConfig, this);

        // Registration lets the generic AbstractDaoSession methods that take an entity or an
        // entity class find the matching DAO; a type left out here would be reachable only through
        // its getter.
        registerDao(HistoryPo.class, historyPoDao);
        registerDao(AnimalPo.class, animalPoDao);
        registerDao(GeneralPo.class, generalPoDao);
        registerDao(DishPo.class, dishPoDao);
        registerDao(PlantPo.class, plantPoDao);
        registerDao(CarPo.class, carPoDao);
        registerDao(LogoPo.class, logoPoDao);
        registerDao(LandmarkPo.class, landmarkPoDao);
        registerDao(CurrencyPo.class, currencyPoDao);
        registerDao(RedwinePo.class, redwinePoDao);
        registerDao(CardPo.class, cardPoDao);
        registerDao(CharacterPo.class, characterPoDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public HistoryPoDao getHistoryPoDao() {
        return historyPoDao;
    }

    public AnimalPoDao getAnimalPoDao() {
        return animalPoDao;
    }

    public GeneralPoDao getGeneralPoDao() {
        return generalPoDao;
    }

    public DishPoDao getDishPoDao() {
        return dishPoDao;
    }

    public PlantPoDao getPlantPoDao() {
        return plantPoDao;
    }

    public CarPoDao getCarPoDao() {
        return carPoDao;
    }

    public LogoPoDao getLogoPoDao() {
        return logoPoDao;
    }

    public LandmarkPoDao getLandmarkPoDao() {
        return landmarkPoDao;
    }

    public CurrencyPoDao getCurrencyPoDao() {
        return currencyPoDao;
    }

    public RedwinePoDao getRedwinePoDao() {
        return redwinePoDao;
    }

    public CardPoDao getCardPoDao() {
        return cardPoDao;
    }

    public CharacterPoDao getCharacterPoDao() {
        return characterPoDao;
    }
}
