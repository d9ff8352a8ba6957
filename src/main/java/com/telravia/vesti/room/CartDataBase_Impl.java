/*
 * Keeps a local SQLite store of four cart tables through Room and exposes it through one shared
 * DAO. createOpenHelper builds a RoomOpenHelper delegate that creates, drops and checks the
 * schema, then hands it to the helper factory from the configuration. When a connection opens, the
 * database is stored and change tracking starts over the same four tables that
 * createInvalidationTracker lists, so those two table sets must stay in step. clearAllTables
 * empties all four tables in one transaction and then checkpoints and vacuums the file.
 * cartDataDao builds the DAO lazily and returns the same instance to every thread.
 */
package com.telravia.vesti.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class CartDataBase_Impl extends CartDataBase {
    // Volatile so the unlocked first read in cartDataDao sees a fully built DAO once another
    // thread has assigned it under the lock.
    private volatile CartDAO _cartDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 5 is given to the delegate. The first string after the delegate equals
        // the hash that createAllTables writes into room_master_table, so a freshly created file
        // passes RoomOpenHelper's identity check. The second string is passed as the legacy hash
        // argument.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Rows are keyed by the autoincrementing order_id, while the product id is a
                // separate TEXT NOT NULL column. Because of the unique index on the next line,
                // inserting a second row with an id already stored breaks a constraint instead of
                // adding a duplicate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cartData` (`order_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `domain_id` INTEGER NOT NULL, `code` TEXT, `featured_at` TEXT, `description` TEXT, `composition` TEXT, `price` TEXT, `brand_name` TEXT, `active` INTEGER NOT NULL, `stockout` INTEGER NOT NULL, `photos` TEXT, `company_id` TEXT, `company_name` TEXT, `icon` TEXT, `images` TEXT, `ptype` TEXT, `packs` TEXT, `colors` TEXT, `original_price` TEXT, `promotion` INTEGER NOT NULL, `price_off` TEXT, `scheme_url` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX `index_cartData_id` ON `cartData` (`id`)");
                // The key here is the TEXT id itself. state and city are NOT NULL. billing is a
                // nullable INTEGER, but isMarked is not nullable. The extra unique index on the
                // key column has to stay, because validateMigration expects
                // index_cartDataAddress_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataAddress` (`id` TEXT NOT NULL, `address` TEXT, `complement` TEXT, `neighborhood` TEXT, `address_number` TEXT, `reference` TEXT, `cep` TEXT, `billing` INTEGER, `recipient` TEXT, `state` TEXT NOT NULL, `city` TEXT NOT NULL, `company_id` TEXT, `tittle` TEXT, `isMarked` INTEGER NOT NULL, `scheme_url` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE UNIQUE INDEX `index_cartDataAddress_id` ON `cartDataAddress` (`id`)");
                // valor_frete is a nullable REAL. The URL column is spelled schemeUrl here, unlike
                // scheme_url in the other tables, so any query on this table must use that exact
                // name.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataFreight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `descricao` TEXT, `valor_frete` REAL, `prazo` TEXT, `isMarked` INTEGER NOT NULL, `schemeUrl` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX `index_cartDataFreight_id` ON `cartDataFreight` (`id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataObservation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheme_url` TEXT, `observation` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX `index_cartDataObservation_id` ON `cartDataObservation` (`id`)");
                // The master table holds a single row with the fixed id 42. INSERT OR REPLACE
                // overwrites that row rather than adding a second one if this step runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f7bd17d3e2b9d9a2fbd8268c60564bf8\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the four data tables are dropped, and room_master_table is left in place.
                // Order does not matter, since validateMigration expects no foreign keys between
                // the tables.
                _db.execSQL("DROP TABLE IF EXISTS `cartData`");
                _db.execSQL("DROP TABLE IF EXISTS `cartDataAddress`");
                _db.execSQL("DROP TABLE IF EXISTS `cartDataFreight`");
                _db.execSQL("DROP TABLE IF EXISTS `cartDataObservation`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards the event to the registered callbacks after the tables exist.
                // mCallbacks is null when none were added, and the loop is skipped in that case.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the invalidation tracker is set up so that the
                // tracker and later queries use it. User callbacks run last, so they see tracking
                // already in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table and compares it with TableInfo.read of
                // the real file, throwing on the first mismatch with both descriptions in the
                // message. In each Column the third argument is notNull and the fourth is the
                // position in the primary key (1 for the key column, 0 otherwise). For example,
                // order_id ("INTEGER", true, 1) matches the declaration "INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL". The map capacity of 24 equals the 24 columns put below.
                final HashMap<String, TableInfo.Column> _columnsCartData = new HashMap<String, TableInfo.Column>(24);
                _columnsCartData.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 1));
                _columnsCartData.put("id", new TableInfo.Column("id", "TEXT", true, 0));
                _columnsCartData.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsCartData.put("domain_id", new TableInfo.Column("domain_id", "INTEGER", true, 0));
                _columnsCartData.put("code", new TableInfo.Column("code", "TEXT", false, 0));
                _columnsCartData.put("featured_at", new TableInfo.Column("featured_at", "TEXT", false, 0));
                _columnsCartData.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsCartData.put("composition", new TableInfo.Column("composition", "TEXT", false, 0));
                _columnsCartData.put("price", new TableInfo.Column("price", "TEXT", false, 0));
                _columnsCartData.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0));
                _columnsCartData.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
                _columnsCartData.put("stockout", new TableInfo.Column("stockout", "INTEGER", true, 0));
                _columnsCartData.put("photos", new TableInfo.Column("photos", "TEXT", false, 0));
                _columnsCartData.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0));
                _columnsCartData.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0));
                _columnsCartData.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
                _columnsCartData.put("images", new TableInfo.Column("images", "TEXT", false, 0));
                _columnsCartData.put("ptype", new TableInfo.Column("ptype", "TEXT", false, 0));
                _columnsCartData.put("packs", new TableInfo.Column("packs", "TEXT", false, 0));
                _columnsCartData.put("colors", new TableInfo.Column("colors", "TEXT", false, 0));
                _columnsCartData.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0));
                _columnsCartData.put("promotion", new TableInfo.Column("promotion", "INTEGER", true, 0));
                _columnsCartData.put("price_off", new TableInfo.Column("price_off", "TEXT", false, 0));
                _columnsCartData.put("scheme_url", new TableInfo.Column("scheme_url", "TEXT", false, 0));
                // The foreign key set is compared as well, so a real table that gained a foreign
                // key would fail the check even with identical columns.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCartData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCartData = new HashSet<TableInfo.Index>(1);
                // The expected index must match the name, the uniqueness and the column list of
                // the CREATE UNIQUE INDEX in createAllTables.
                _indicesCartData.add(new TableInfo.Index("index_cartData_id", true, Arrays.asList("id")));
                final TableInfo _infoCartData = new TableInfo("cartData", _columnsCartData, _foreignKeysCartData, _indicesCartData);
                final TableInfo _existingCartData = TableInfo.read(_db, "cartData");
                // cartData is checked first, so a mismatch here throws before the other three
                // tables are inspected.
                if (! _infoCartData.equals(_existingCartData)) {
                    throw new IllegalStateException("Migration didn't properly handle cartData(com.telravia.vesti.rest.models.api.BrandSalesItem).\n"
                            + " Expected:\n" + _infoCartData + "\n"
                            + " Found:\n" + _existingCartData);
                }
                // Fifteen columns. Only id has key position 1, matching PRIMARY KEY(`id`).
                final HashMap<String, TableInfo.Column> _columnsCartDataAddress = new HashMap<String, TableInfo.Column>(15);
                _columnsCartDataAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsCartDataAddress.put("address", new TableInfo.Column("address", "TEXT", false, 0));
                _columnsCartDataAddress.put("complement", new TableInfo.Column("complement", "TEXT", false, 0));
                _columnsCartDataAddress.put("neighborhood", new TableInfo.Column("neighborhood", "TEXT", false, 0));
                _columnsCartDataAddress.put("address_number", new TableInfo.Column("address_number", "TEXT", false, 0));
                _columnsCartDataAddress.put("reference", new TableInfo.Column("reference", "TEXT", false, 0));
                _columnsCartDataAddress.put("cep", new TableInfo.Column("cep", "TEXT", false, 0));
                // billing is expected nullable, unlike isMarked, mirroring the NOT NULL flags in
                // the CREATE statement.
                _columnsCartDataAddress.put("billing", new TableInfo.Column("billing", "INTEGER", false, 0));
                _columnsCartDataAddress.put("recipient", new TableInfo.Column("recipient", "TEXT", false, 0));
                _columnsCartDataAddress.put("state", new TableInfo.Column("state", "TEXT", true, 0));
                _columnsCartDataAddress.put("city", new TableInfo.Column("city", "TEXT", true, 0));
                _columnsCartDataAddress.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0));
                _columnsCartDataAddress.put("tittle", new TableInfo.Column("tittle", "TEXT", false, 0));
                _columnsCartDataAddress.put("isMarked", new TableInfo.Column("isMarked", "INTEGER", true, 0));
                _columnsCartDataAddress.put("scheme_url", new TableInfo.Column("scheme_url", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCartDataAddress = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCartDataAddress = new HashSet<TableInfo.Index>(1);
                _indicesCartDataAddress.add(new TableInfo.Index("index_cartDataAddress_id", true, Arrays.asList("id")));
                final TableInfo _infoCartDataAddress = new TableInfo("cartDataAddress", _columnsCartDataAddress, _foreignKeysCartDataAddress, _indicesCartDataAddress);
                final TableInfo _existingCartDataAddress = TableInfo.read(_db, "cartDataAddress");
                if (! _infoCartDataAddress.equals(_existingCartDataAddress)) {
                    throw new IllegalStateException("Migration didn't properly handle cartDataAddress(com.telravia.vesti.rest.models.api.Address).\n"
                            + " Expected:\n" + _infoCartDataAddress + "\n"
                            + " Found:\n" + _existingCartDataAddress);
                }
                // Six columns. valor_frete must read back as REAL with notNull false, or the check
                // fails.
                final HashMap<String, TableInfo.Column> _columnsCartDataFreight = new HashMap<String, TableInfo.Column>(6);
                _columnsCartDataFreight.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCartDataFreight.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0));
                _columnsCartDataFreight.put("valor_frete", new TableInfo.Column("valor_frete", "REAL", false, 0));
                _columnsCartDataFreight.put("prazo", new TableInfo.Column("prazo", "TEXT", false, 0));
                _columnsCartDataFreight.put("isMarked", new TableInfo.Column("isMarked", "INTEGER", true, 0));
                _columnsCartDataFreight.put("schemeUrl", new TableInfo.Column("schemeUrl", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCartDataFreight = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCartDataFreight = new HashSet<TableInfo.Index>(1);
                _indicesCartDataFreight.add(new TableInfo.Index("index_cartDataFreight_id", true, Arrays.asList("id")));
                final TableInfo _infoCartDataFreight = new TableInfo("cartDataFreight", _columnsCartDataFreight, _foreignKeysCartDataFreight, _indicesCartDataFreight);
                final TableInfo _existingCartDataFreight = TableInfo.read(_db, "cartDataFreight");
                if (! _infoCartDataFreight.equals(_existingCartDataFreight)) {
                    throw new IllegalStateException("Migration didn't properly handle cartDataFreight(com.telravia.vesti.rest.models.api.Freight).\n"
                            + " Expected:\n" + _infoCartDataFreight + "\n"
                            + " Found:\n" + _existingCartDataFreight);
                }
                // Three columns, with the autoincrementing id as the only key column.
                final HashMap<String, TableInfo.Column> _columnsCartDataObservation = new HashMap<String, TableInfo.Column>(3);
                _columnsCartDataObservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCartDataObservation.put("scheme_url", new TableInfo.Column("scheme_url", "TEXT", false, 0));
                _columnsCartDataObservation.put("observation", new TableInfo.Column("observation", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCartDataObservation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCartDataObservation = new HashSet<TableInfo.Index>(1);
                _indicesCartDataObservation.add(new TableInfo.Index("index_cartDataObservation_id", true, Arrays.asList("id")));
                final TableInfo _infoCartDataObservation = new TableInfo("cartDataObservation", _columnsCartDataObservation, _foreignKeysCartDataObservation, _indicesCartDataObservation);
                final TableInfo _existingCartDataObservation = TableInfo.read(_db, "cartDataObservation");
                if (! _infoCartDataObservation.equals(_existingCartDataObservation)) {
                    throw new IllegalStateException("Migration didn't properly handle cartDataObservation(com.telravia.vesti.rest.models.api.Observation).\n"
                            + " Expected:\n" + _infoCartDataObservation + "\n"
                            + " Found:\n" + _existingCartDataObservation);
                }
            }
        }, "f7bd17d3e2b9d9a2fbd8268c60564bf8", "417fcd58d1629cbbb5c3694387849a02");
        // The file name comes from the configuration, and the RoomOpenHelper built above is
        // installed as the callback for every open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory decides which concrete helper opens the file.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the created tables. Changes to a table left off this list would
        // not notify observers.
        return new InvalidationTracker(this, "cartData", "cartDataAddress", "cartDataFreight", "cartDataObservation");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls made from the main thread before any work is done.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction. setTransactionSuccessful is reached only if
            // every statement succeeds, so a failure part way leaves all the tables as they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cartData`");
            _db.execSQL("DELETE FROM `cartDataAddress`");
            _db.execSQL("DELETE FROM `cartDataFreight`");
            _db.execSQL("DELETE FROM `cartDataObservation`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back in every case. The FULL checkpoint then copies
            // the write-ahead log into the main file, and its cursor is closed at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller still holds an outer one, the
            // space is not reclaimed on this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CartDAO cartDataDao() {
        // Fast path without locking once the DAO exists. The volatile field makes this read safe.
        if (_cartDAO != null) {
            return _cartDAO;
        } else {
            synchronized(this) {
                // Checks again under the lock, because another thread may have created the DAO
                // between the first check and entering the block. Without this second check, two
                // DAO instances could be built.
                if(_cartDAO == null) {
                    _cartDAO = new CartDAO_Impl(this);
                }
                return _cartDAO;
            }
        }
    }
}
