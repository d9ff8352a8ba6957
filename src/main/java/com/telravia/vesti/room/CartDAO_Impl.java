/*
 * Keeps a shopping cart in four SQLite tables through Room: cart items in cartData, and address,
 * freight and observation rows tagged with a scheme_url in cartDataAddress, cartDataFreight and
 * cartDataObservation. The constructor builds one insertion adapter per entity and one shared
 * prepared DELETE per removal, all tied to the same RoomDatabase. Each write method runs its
 * statement inside a transaction that commits only if the statement returns normally. Every read
 * method except getNumberOfProductsInst returns LiveData. That LiveData runs its query on first
 * use and again whenever an invalidation observer reports a change to the table it reads. List,
 * state and city values pass through one DataTypeConverter as strings in both directions.
 */
package com.telravia.vesti.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.Freight;
import com.telravia.vesti.rest.models.api.Observation;
import com.telravia.vesti.room.model.BrandsOnCart;
import com.telravia.vesti.util.DataTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements CartDAO against the RoomDatabase given to the constructor, and every prepared
 * statement it holds belongs to that database. The unchecked warning is suppressed because the
 * adapter fields use the raw EntityInsertionAdapter type, so calling insert with a model is an
 * unchecked call.
 */
@SuppressWarnings("unchecked")
public class CartDAO_Impl implements CartDAO {
  /**
   * One converter is shared by every bind and compute below. It turns photo, image, pack, color,
   * state and city values into strings for storage, and rebuilds them when rows are read. When it
   * returns null, the column gets SQL NULL instead of a call to bindString.
   */
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  /**
   * The database that every statement and query runs against; its transactions, its query method
   * and its invalidation tracker are all used below.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter pairs an INSERT OR REPLACE for one table with a bind method that copies the
   * model's getters into the placeholders in column order. The insert methods call these adapters
   * only inside a transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBrandSalesItem;

  private final EntityInsertionAdapter __insertionAdapterOfAddress;

  private final EntityInsertionAdapter __insertionAdapterOfFreight;

  private final EntityInsertionAdapter __insertionAdapterOfObservation;

  /**
   * Each SharedSQLiteStatement compiles its DELETE and lends it out through acquire, and every
   * caller must hand it back with release. The delete methods call release in their finally
   * blocks, so an exception does not leave the statement checked out.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveItem;

  private final SharedSQLiteStatement __preparedStmtOfRemoveBrand;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFreights;

  private final SharedSQLiteStatement __preparedStmtOfDeleteObservation;

  /**
   * The four DeleteAll statements have no WHERE clause and empty their whole table. They take no
   * parameters, so their methods bind nothing before executing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFreights;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllObservations;

  /**
   * Builds one insertion adapter per entity table and one shared statement per DELETE, all tied to
   * __db, and keeps them in final fields that every later call reuses.
   */
  public CartDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes a BrandSalesItem into cartData. With OR REPLACE, a new row that clashes with an
    // existing one on a unique or primary key replaces it instead of making the insert fail, so
    // inserting the same item again overwrites its stored values.
    this.__insertionAdapterOfBrandSalesItem = new EntityInsertionAdapter<BrandSalesItem>(__db) {
      @Override
      public String createQuery() {
        // The 24 placeholders match the 24 listed columns in order, and bind fills them by
        // position: 1 is order_id, 9 is price, 13 is photos and 24 is scheme_url. Adding or moving
        // a column means changing this list and every index in bind together.
        return "INSERT OR REPLACE INTO `cartData`(`order_id`,`id`,`name`,`domain_id`,`code`,`featured_at`,`description`,`composition`,`price`,`brand_name`,`active`,`stockout`,`photos`,`company_id`,`company_name`,`icon`,`images`,`ptype`,`packs`,`colors`,`original_price`,`promotion`,`price_off`,`scheme_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandSalesItem value) {
        // Each nullable field goes in as SQL NULL when it is absent, because bindString and
        // bindLong take non-null values. The same null check repeats for each object field that
        // follows.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOrderId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // domain_id comes from a primitive getter, so it is always bound as a number and has no
        // null branch.
        stmt.bindLong(4, value.getDomainId());
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        if (value.getFeaturedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFeaturedAt());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getComposition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComposition());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrice());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBrandName());
        }
        // Booleans are stored as 1 for true and 0 for false. The read methods treat any non-zero
        // value as true, so active=true is written as 1 and read back as true.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStockout() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final String _tmp_2;
        // The photo list is flattened into one string by the converter. If the converter returns
        // null, column 13 is NULL, and on read stringToListPhoto receives that null.
        _tmp_2 = __dataTypeConverter.ListPhotoToString(value.getPhotos());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompanyId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCompanyName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIcon());
        }
        final String _tmp_3;
        // Images, packs and colors go through the converter in the same way and land in columns
        // 17, 19 and 20. Each must be decoded by the matching stringToList method on the read
        // side.
        _tmp_3 = __dataTypeConverter.ListImageToString(value.getImages());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        if (value.getPtype() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPtype());
        }
        final String _tmp_4;
        _tmp_4 = __dataTypeConverter.ListPacksToString(value.getPacks());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __dataTypeConverter.ListColorToString(value.getColors());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        if (value.getOriginalPrice() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOriginalPrice());
        }
        final int _tmp_6;
        // promotion is a primitive flag, so column 22 always holds 1 or 0 and is never NULL.
        _tmp_6 = value.isPromotion() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        if (value.getPriceOff() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPriceOff());
        }
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSchemeUrl());
        }
      }
    };
    // Writes an Address into cartDataAddress under the same OR REPLACE rule. Its 15 placeholders
    // follow the column list in createQuery, from id at position 1 to scheme_url at position 15.
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cartDataAddress`(`id`,`address`,`complement`,`neighborhood`,`address_number`,`reference`,`cep`,`billing`,`recipient`,`state`,`city`,`company_id`,`tittle`,`isMarked`,`scheme_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getComplement() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComplement());
        }
        if (value.getNeighborhood() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNeighborhood());
        }
        if (value.getAddressNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddressNumber());
        }
        if (value.getReference() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReference());
        }
        if (value.getCep() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCep());
        }
        // billing is a nullable Boolean, so it has three stored states: null is bound as NULL,
        // true as 1 and false as 0. getAddress reverses this and turns NULL back into null rather
        // than false.
        final Integer _tmp;
        if (value.getBilling() == null) {
          _tmp = null;
        } else {
          _tmp = value.getBilling() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        if (value.getRecipient() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRecipient());
        }
        final String _tmp_1;
        // State and city objects are each stored as one string produced by the converter, in
        // columns 10 and 11. StringToState and StringToCity rebuild them when getAddress reads the
        // row.
        _tmp_1 = __dataTypeConverter.StateToString(value.getState());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __dataTypeConverter.CityToString(value.getCity());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        if (value.getCompany_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompany_id());
        }
        if (value.getTittle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTittle());
        }
        final int _tmp_3;
        // isMarked is a primitive flag, so column 14 always gets 1 or 0.
        _tmp_3 = value.isMarked() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSchemeUrl());
        }
      }
    };
    // Writes a Freight into cartDataFreight. Unlike cartData and cartDataAddress, this table's
    // scheme column is named schemeUrl, and the id goes through nullif in the SQL.
    this.__insertionAdapterOfFreight = new EntityInsertionAdapter<Freight>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the bound id is 0 and stores the id itself otherwise, so
        // an id of 0 means the object carries no id yet. For example, id 0 is written as NULL,
        // while id 7 is written as 7 and, through OR REPLACE, replaces any row it conflicts with.
        return "INSERT OR REPLACE INTO `cartDataFreight`(`id`,`descricao`,`valor_frete`,`prazo`,`isMarked`,`schemeUrl`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Freight value) {
        // The id is a primitive long and is always bound; the step that turns 0 into NULL happens
        // in SQL, not here.
        stmt.bindLong(1, value.getId());
        if (value.getDescricao() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescricao());
        }
        if (value.getValor_frete() == null) {
          stmt.bindNull(3);
        } else {
          // The freight value is bound as a double. getFreights reads it back with getFloat into a
          // Float and keeps NULL as null.
          stmt.bindDouble(3, value.getValor_frete());
        }
        if (value.getPrazo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrazo());
        }
        final int _tmp;
        _tmp = value.isMarked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchemeUrl());
        }
      }
    };
    // Writes an Observation into cartDataObservation. It uses the same nullif rule on the id as
    // freights, so an id of 0 is stored as NULL, and the scheme_url and text are bound as strings
    // or NULL.
    this.__insertionAdapterOfObservation = new EntityInsertionAdapter<Observation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `cartDataObservation`(`id`,`scheme_url`,`observation`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Observation value) {
        stmt.bindLong(1, value.getId());
        if (value.getSchemeUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchemeUrl());
        }
        if (value.getObservation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getObservation());
        }
      }
    };
    // Deletes the cart row whose id equals the bound value. A bound NULL makes the == comparison
    // unknown in SQL, so removeItem(null) deletes nothing.
    this.__preparedStmtOfRemoveItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartData WHERE id == ?";
        return _query;
      }
    };
    // Deletes every cart item tagged with the bound scheme_url in one statement. Addresses,
    // freights and observations for the same scheme_url stay until their own delete methods run.
    this.__preparedStmtOfRemoveBrand = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartData WHERE scheme_url == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartDataAddress where scheme_url == ?";
        return _query;
      }
    };
    // The lowercase table name refers to cartDataFreight because SQLite matches table names
    // regardless of case. The column is schemeUrl here, not scheme_url as in the other tables.
    this.__preparedStmtOfDeleteFreights = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartdatafreight where schemeUrl == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteObservation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartDataObservation where scheme_url == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartDataAddress";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFreights = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartDataFreight";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllObservations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from cartDataObservation";
        return _query;
      }
    };
  }

  @Override
  public void insert(BrandSalesItem brandSalesItem) {
    // The begin, setTransactionSuccessful and end calls make the insert commit only when it
    // returns normally. If bind or the insert throws, setTransactionSuccessful is skipped and
    // endTransaction in finally rolls the change back. The other insert and delete methods follow
    // the same pattern.
    __db.beginTransaction();
    try {
      // The adapter binds the item through its bind method and runs the INSERT OR REPLACE on the
      // current transaction.
      __insertionAdapterOfBrandSalesItem.insert(brandSalesItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAddress(Address address) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddress.insert(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFreight(Freight freight) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFreight.insert(freight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertObservation(Observation observation) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfObservation.insert(observation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeItem(String itemId) {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction inside finally. It therefore returns to the shared statement even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveItem.acquire();
    __db.beginTransaction();
    try {
      // Parameter positions start at 1 and match the single ? in the DELETE.
      int _argIndex = 1;
      if (itemId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, itemId);
      }
      // executeUpdateDelete runs the DELETE and returns how many rows it removed; this method
      // discards that count, so callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveItem.release(_stmt);
    }
  }

  @Override
  public void removeBrand(String schemeUrl) {
    // Follows the same acquire, bind, execute and release sequence as removeItem, with the
    // scheme_url as the only parameter. A null scheme_url matches no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBrand.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (schemeUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schemeUrl);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveBrand.release(_stmt);
    }
  }

  @Override
  public void deleteAddress(final String schemeUrl) {
    // Removes the address rows for one scheme_url. A LiveData from getAddress watches
    // cartDataAddress and recomputes after this change, emitting null once no row is left.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAddress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (schemeUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schemeUrl);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAddress.release(_stmt);
    }
  }

  @Override
  public void deleteFreights(final String schemeUrl) {
    // Removes every freight option for one scheme_url from cartDataFreight. LiveData from
    // getFreights then recomputes and, if none remain, emits an empty list.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFreights.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (schemeUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schemeUrl);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFreights.release(_stmt);
    }
  }

  @Override
  public void deleteObservation(final String schemeUrl) {
    // Removes the observation rows for one scheme_url. getObservation's LiveData recomputes and
    // emits null when nothing remains.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteObservation.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (schemeUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, schemeUrl);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteObservation.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Empties cartData only. The address, freight and observation tables have their own deleteAll
    // methods, so clearing every cart table takes all four calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllAddress() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAddress.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAddress.release(_stmt);
    }
  }

  @Override
  public void deleteAllFreights() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFreights.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFreights.release(_stmt);
    }
  }

  @Override
  public void deleteAllObservations() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllObservations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllObservations.release(_stmt);
    }
  }

  /**
   * Returns every cart item. The query has no ORDER BY, so row order is whatever SQLite yields,
   * and with no arguments the query is acquired with a count of 0.
   */
  @Override
  public LiveData<List<BrandSalesItem>> getAll() {
    final String _sql = "SELECT * from cartData";
    // The RoomSQLiteQuery comes from a shared pool and is kept for the life of the LiveData,
    // because compute reruns it on each invalidation. It goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute on a background executor when the LiveData first becomes
    // active and after each invalidate call, then publishes the returned value.
    return new ComputableLiveData<List<BrandSalesItem>>() {
      // Held in a field so the observer stays strongly reachable as long as this object is,
      // because the tracker keeps only a weak reference to it.
      private Observer _observer;

      @Override
      protected List<BrandSalesItem> compute() {
        // The observer is created and registered on the first compute only, and later computes
        // find the field set and skip this step. It watches cartData and calls invalidate on a
        // change, which schedules a fresh compute.
        if (_observer == null) {
          _observer = new Observer("cartData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // addWeakObserver keeps the tracker from holding this LiveData alive. Once nothing else
          // references it, the observer can be collected, and finalize then releases the query.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute runs the shared statement again and closes the cursor in finally, so the
        // cursor never stays open, even when building an item throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, not once per row.
          // getColumnIndexOrThrow throws if a name is missing, so renaming a table column without
          // updating these strings fails here.
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domain_id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfFeaturedAt = _cursor.getColumnIndexOrThrow("featured_at");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfComposition = _cursor.getColumnIndexOrThrow("composition");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfStockout = _cursor.getColumnIndexOrThrow("stockout");
          final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("photos");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfPtype = _cursor.getColumnIndexOrThrow("ptype");
          final int _cursorIndexOfPacks = _cursor.getColumnIndexOrThrow("packs");
          final int _cursorIndexOfColors = _cursor.getColumnIndexOrThrow("colors");
          final int _cursorIndexOfOriginalPrice = _cursor.getColumnIndexOrThrow("original_price");
          final int _cursorIndexOfPromotion = _cursor.getColumnIndexOrThrow("promotion");
          final int _cursorIndexOfPriceOff = _cursor.getColumnIndexOrThrow("price_off");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("scheme_url");
          // getCount presizes the list to the row count. An empty table yields an empty list,
          // never null.
          final List<BrandSalesItem> _result = new ArrayList<BrandSalesItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BrandSalesItem _item;
            _item = new BrandSalesItem();
            final Long _tmpOrderId;
            // order_id is a nullable Long, so isNull is checked first; getLong returns a primitive
            // and cannot report a missing value.
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final String _tmpId;
            // getString returns null for a NULL column, so text fields such as id and name need no
            // separate null check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpDomainId;
            // domain_id is read with getInt into a primitive int, so this field cannot come back
            // as null.
            _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
            _item.setDomainId(_tmpDomainId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpFeaturedAt;
            _tmpFeaturedAt = _cursor.getString(_cursorIndexOfFeaturedAt);
            _item.setFeaturedAt(_tmpFeaturedAt);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpComposition;
            _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            _item.setComposition(_tmpComposition);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item.setBrandName(_tmpBrandName);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Any non-zero stored value reads as true: the 1 written by bind gives true and 0
            // gives false.
            _tmpActive = _tmp != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpStockout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStockout);
            _tmpStockout = _tmp_1 != 0;
            _item.setStockout(_tmpStockout);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
            // The stored string, or null, is handed to the converter, which rebuilds the photo
            // list set on the item.
            _item.setPhotos(__dataTypeConverter.stringToListPhoto(_tmp_2));
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(__dataTypeConverter.stringToListImage(_tmp_3));
            final String _tmpPtype;
            _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            _item.setPtype(_tmpPtype);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPacks);
            _item.setPacks(__dataTypeConverter.stringToListPacks(_tmp_4));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColors);
            _item.setColors(__dataTypeConverter.stringToListColor(_tmp_5));
            final String _tmpOriginalPrice;
            _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
            _item.setOriginalPrice(_tmpOriginalPrice);
            final boolean _tmpPromotion;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPromotion);
            _tmpPromotion = _tmp_6 != 0;
            _item.setPromotion(_tmpPromotion);
            final String _tmpPriceOff;
            _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            _item.setPriceOff(_tmpPriceOff);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _item.setSchemeUrl(_tmpSchemeUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize hands the pooled query back when this object is garbage-collected. It is the only
      // release point, because compute must be able to rerun the same bound statement at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the cart items for one scheme_url, sorted by order_id ascending. In SQLite, ascending
   * order puts NULL first, so an item with no order_id comes before items with order_id 1 and 2. A
   * null argument binds NULL, which == never matches, so the list is empty.
   */
  @Override
  public LiveData<List<BrandSalesItem>> getBrandList(String schemeUrl) {
    final String _sql = "SELECT * from cartData WHERE scheme_url == ? ORDER BY order_id";
    // The argument is bound once here, before the LiveData exists, and every recompute reuses this
    // binding; the LiveData always refers to the scheme_url it was created with.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    return new ComputableLiveData<List<BrandSalesItem>>() {
      private Observer _observer;

      @Override
      protected List<BrandSalesItem> compute() {
        if (_observer == null) {
          // The observer watches the whole cartData table, so a change under any scheme_url, not
          // just this one, triggers a recompute.
          _observer = new Observer("cartData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domain_id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfFeaturedAt = _cursor.getColumnIndexOrThrow("featured_at");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfComposition = _cursor.getColumnIndexOrThrow("composition");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfStockout = _cursor.getColumnIndexOrThrow("stockout");
          final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("photos");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfPtype = _cursor.getColumnIndexOrThrow("ptype");
          final int _cursorIndexOfPacks = _cursor.getColumnIndexOrThrow("packs");
          final int _cursorIndexOfColors = _cursor.getColumnIndexOrThrow("colors");
          final int _cursorIndexOfOriginalPrice = _cursor.getColumnIndexOrThrow("original_price");
          final int _cursorIndexOfPromotion = _cursor.getColumnIndexOrThrow("promotion");
          final int _cursorIndexOfPriceOff = _cursor.getColumnIndexOrThrow("price_off");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("scheme_url");
          // Rows are mapped field by field exactly as in getAll and getCartItem, so any change to
          // how a column is read has to be made in all three places.
          final List<BrandSalesItem> _result = new ArrayList<BrandSalesItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BrandSalesItem _item;
            _item = new BrandSalesItem();
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _item.setOrderId(_tmpOrderId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpDomainId;
            _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
            _item.setDomainId(_tmpDomainId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpFeaturedAt;
            _tmpFeaturedAt = _cursor.getString(_cursorIndexOfFeaturedAt);
            _item.setFeaturedAt(_tmpFeaturedAt);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpComposition;
            _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            _item.setComposition(_tmpComposition);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _item.setBrandName(_tmpBrandName);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpStockout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStockout);
            _tmpStockout = _tmp_1 != 0;
            _item.setStockout(_tmpStockout);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
            _item.setPhotos(__dataTypeConverter.stringToListPhoto(_tmp_2));
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(__dataTypeConverter.stringToListImage(_tmp_3));
            final String _tmpPtype;
            _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            _item.setPtype(_tmpPtype);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPacks);
            _item.setPacks(__dataTypeConverter.stringToListPacks(_tmp_4));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColors);
            _item.setColors(__dataTypeConverter.stringToListColor(_tmp_5));
            final String _tmpOriginalPrice;
            _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
            _item.setOriginalPrice(_tmpOriginalPrice);
            final boolean _tmpPromotion;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPromotion);
            _tmpPromotion = _tmp_6 != 0;
            _item.setPromotion(_tmpPromotion);
            final String _tmpPriceOff;
            _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            _item.setPriceOff(_tmpPriceOff);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _item.setSchemeUrl(_tmpSchemeUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the cart item with the given id, or null when none exists. If several rows matched,
   * only the first would be used.
   */
  @Override
  public LiveData<BrandSalesItem> getCartItem(String itemId) {
    final String _sql = "SELECT * from cartData WHERE id == ?";
    // One argument slot is reserved for the id, and it is bound before the LiveData is built so
    // every recompute looks up the same item.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return new ComputableLiveData<BrandSalesItem>() {
      private Observer _observer;

      @Override
      protected BrandSalesItem compute() {
        if (_observer == null) {
          _observer = new Observer("cartData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDomainId = _cursor.getColumnIndexOrThrow("domain_id");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfFeaturedAt = _cursor.getColumnIndexOrThrow("featured_at");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfComposition = _cursor.getColumnIndexOrThrow("composition");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
          final int _cursorIndexOfStockout = _cursor.getColumnIndexOrThrow("stockout");
          final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("photos");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("company_name");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfPtype = _cursor.getColumnIndexOrThrow("ptype");
          final int _cursorIndexOfPacks = _cursor.getColumnIndexOrThrow("packs");
          final int _cursorIndexOfColors = _cursor.getColumnIndexOrThrow("colors");
          final int _cursorIndexOfOriginalPrice = _cursor.getColumnIndexOrThrow("original_price");
          final int _cursorIndexOfPromotion = _cursor.getColumnIndexOrThrow("promotion");
          final int _cursorIndexOfPriceOff = _cursor.getColumnIndexOrThrow("price_off");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("scheme_url");
          final BrandSalesItem _result;
          // moveToFirst returns false on an empty result, which makes the LiveData emit null
          // instead of raising an error.
          if(_cursor.moveToFirst()) {
            _result = new BrandSalesItem();
            final Long _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            }
            _result.setOrderId(_tmpOrderId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final int _tmpDomainId;
            _tmpDomainId = _cursor.getInt(_cursorIndexOfDomainId);
            _result.setDomainId(_tmpDomainId);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            final String _tmpFeaturedAt;
            _tmpFeaturedAt = _cursor.getString(_cursorIndexOfFeaturedAt);
            _result.setFeaturedAt(_tmpFeaturedAt);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpComposition;
            _tmpComposition = _cursor.getString(_cursorIndexOfComposition);
            _result.setComposition(_tmpComposition);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final String _tmpBrandName;
            _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
            _result.setBrandName(_tmpBrandName);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _result.setActive(_tmpActive);
            final boolean _tmpStockout;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStockout);
            _tmpStockout = _tmp_1 != 0;
            _result.setStockout(_tmpStockout);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPhotos);
            _result.setPhotos(__dataTypeConverter.stringToListPhoto(_tmp_2));
            final String _tmpCompanyId;
            _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _result.setCompanyName(_tmpCompanyName);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(_tmpIcon);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfImages);
            _result.setImages(__dataTypeConverter.stringToListImage(_tmp_3));
            final String _tmpPtype;
            _tmpPtype = _cursor.getString(_cursorIndexOfPtype);
            _result.setPtype(_tmpPtype);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfPacks);
            _result.setPacks(__dataTypeConverter.stringToListPacks(_tmp_4));
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColors);
            _result.setColors(__dataTypeConverter.stringToListColor(_tmp_5));
            final String _tmpOriginalPrice;
            _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
            _result.setOriginalPrice(_tmpOriginalPrice);
            final boolean _tmpPromotion;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfPromotion);
            _tmpPromotion = _tmp_6 != 0;
            _result.setPromotion(_tmpPromotion);
            final String _tmpPriceOff;
            _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            _result.setPriceOff(_tmpPriceOff);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _result.setSchemeUrl(_tmpSchemeUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Counts cart rows with a non-null id under one scheme_url and updates the count on every
   * cartData change. COUNT always produces one row, so three items under the url give 3 and no
   * items give 0, not null.
   */
  @Override
  public LiveData<Integer> getNumberOfProducts(String schemeUrl) {
    final String _sql = "SELECT COUNT(id) FROM cartData WHERE scheme_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    return new ComputableLiveData<Integer>() {
      private Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new Observer("cartData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The count query reads column 0 by position because the result has a single unnamed
        // aggregate column.
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same count on the caller's thread and returns a plain int right away, with no
   * LiveData and no observer. An empty cursor gives 0.
   */
  @Override
  public int getNumberOfProductsInst(String schemeUrl) {
    final String _sql = "SELECT COUNT(id) FROM cartData WHERE scheme_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    // The query runs immediately rather than inside a ComputableLiveData, so the calling thread
    // waits for the result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released in finally right after its one use, because nothing will
      // rerun it.
      _statement.release();
    }
  }

  /**
   * Groups cartData by scheme_url and counts the distinct ids in each group, giving one
   * BrandsOnCart per scheme_url. For example, ids a and b under url x and id c under url y give
   * (2, x) and (1, y). Rows with a NULL scheme_url form one group of their own, and there is no
   * ORDER BY.
   */
  @Override
  public LiveData<List<BrandsOnCart>> getAllBrandsOnCart() {
    // The alias count has to match the name looked up below with getColumnIndexOrThrow("count").
    final String _sql = "SELECT COUNT(DISTINCT id) as count, scheme_url FROM cartData GROUP BY scheme_url";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BrandsOnCart>>() {
      private Observer _observer;

      @Override
      protected List<BrandsOnCart> compute() {
        if (_observer == null) {
          _observer = new Observer("cartData") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("scheme_url");
          final List<BrandsOnCart> _result = new ArrayList<BrandsOnCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BrandsOnCart _item;
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            // BrandsOnCart is built through its constructor, count first and scheme_url second,
            // while the other models are filled through setters.
            _item = new BrandsOnCart(_tmpCount,_tmpSchemeUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the first address row for a scheme_url, or null when there is none. With no ORDER BY,
   * which row comes first is not fixed when several share the same scheme_url.
   */
  @Override
  public LiveData<Address> getAddress(String schemeUrl) {
    final String _sql = "SELECT * from cartDataAddress where scheme_url == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    return new ComputableLiveData<Address>() {
      private Observer _observer;

      @Override
      protected Address compute() {
        if (_observer == null) {
          // The observer watches cartDataAddress, so insertAddress, deleteAddress and
          // deleteAllAddress each cause a recompute.
          _observer = new Observer("cartDataAddress") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfComplement = _cursor.getColumnIndexOrThrow("complement");
          final int _cursorIndexOfNeighborhood = _cursor.getColumnIndexOrThrow("neighborhood");
          final int _cursorIndexOfAddressNumber = _cursor.getColumnIndexOrThrow("address_number");
          final int _cursorIndexOfReference = _cursor.getColumnIndexOrThrow("reference");
          final int _cursorIndexOfCep = _cursor.getColumnIndexOrThrow("cep");
          final int _cursorIndexOfBilling = _cursor.getColumnIndexOrThrow("billing");
          final int _cursorIndexOfRecipient = _cursor.getColumnIndexOrThrow("recipient");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfTittle = _cursor.getColumnIndexOrThrow("tittle");
          final int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("isMarked");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("scheme_url");
          final Address _result;
          if(_cursor.moveToFirst()) {
            _result = new Address();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
            final String _tmpComplement;
            _tmpComplement = _cursor.getString(_cursorIndexOfComplement);
            _result.setComplement(_tmpComplement);
            final String _tmpNeighborhood;
            _tmpNeighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
            _result.setNeighborhood(_tmpNeighborhood);
            final String _tmpAddressNumber;
            _tmpAddressNumber = _cursor.getString(_cursorIndexOfAddressNumber);
            _result.setAddressNumber(_tmpAddressNumber);
            final String _tmpReference;
            _tmpReference = _cursor.getString(_cursorIndexOfReference);
            _result.setReference(_tmpReference);
            final String _tmpCep;
            _tmpCep = _cursor.getString(_cursorIndexOfCep);
            _result.setCep(_tmpCep);
            final Boolean _tmpBilling;
            final Integer _tmp;
            // Reverses the three-state billing value: NULL gives null, 0 gives false and any other
            // number gives true.
            if (_cursor.isNull(_cursorIndexOfBilling)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBilling);
            }
            if (_tmp == null) {
              _tmpBilling = null;
            } else {
              _tmpBilling = _tmp != 0;
            }
            _result.setBilling(_tmpBilling);
            final String _tmpRecipient;
            _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient);
            _result.setRecipient(_tmpRecipient);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfState);
            // The stored state string is turned back into a state object by the converter; a NULL
            // column passes null to it.
            _result.setState(__dataTypeConverter.StringToState(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCity);
            _result.setCity(__dataTypeConverter.StringToCity(_tmp_2));
            final String _tmpCompany_id;
            _tmpCompany_id = _cursor.getString(_cursorIndexOfCompanyId);
            _result.setCompany_id(_tmpCompany_id);
            final String _tmpTittle;
            _tmpTittle = _cursor.getString(_cursorIndexOfTittle);
            _result.setTittle(_tmpTittle);
            final boolean _tmpMarked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfMarked);
            _tmpMarked = _tmp_3 != 0;
            // isMarked is always restored as a primitive flag; a stored 1 gives true.
            _result.setMarked(_tmpMarked);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _result.setSchemeUrl(_tmpSchemeUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns every freight option stored for one scheme_url, in no fixed order. This table names
   * its column schemeUrl, so both the WHERE clause and the index lookup below use that spelling.
   */
  @Override
  public LiveData<List<Freight>> getFreights(final String schemeUrl) {
    final String _sql = "SELECT * FROM cartDataFreight where schemeUrl == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    return new ComputableLiveData<List<Freight>>() {
      private Observer _observer;

      @Override
      protected List<Freight> compute() {
        if (_observer == null) {
          // The observer watches cartDataFreight, so insertFreight, deleteFreights and
          // deleteAllFreights each trigger a recompute.
          _observer = new Observer("cartDataFreight") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
          final int _cursorIndexOfValorFrete = _cursor.getColumnIndexOrThrow("valor_frete");
          final int _cursorIndexOfPrazo = _cursor.getColumnIndexOrThrow("prazo");
          final int _cursorIndexOfMarked = _cursor.getColumnIndexOrThrow("isMarked");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
          // The list is presized to the row count, and a scheme_url with no freights gives an
          // empty list.
          final List<Freight> _result = new ArrayList<Freight>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Freight _item;
            _item = new Freight();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpDescricao;
            _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
            _item.setDescricao(_tmpDescricao);
            final Float _tmpValor_frete;
            // valor_frete is a nullable Float, so isNull is checked before getFloat to keep a
            // missing value as null rather than a number.
            if (_cursor.isNull(_cursorIndexOfValorFrete)) {
              _tmpValor_frete = null;
            } else {
              _tmpValor_frete = _cursor.getFloat(_cursorIndexOfValorFrete);
            }
            _item.setValor_frete(_tmpValor_frete);
            final String _tmpPrazo;
            _tmpPrazo = _cursor.getString(_cursorIndexOfPrazo);
            _item.setPrazo(_tmpPrazo);
            final boolean _tmpMarked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMarked);
            _tmpMarked = _tmp != 0;
            _item.setMarked(_tmpMarked);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _item.setSchemeUrl(_tmpSchemeUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the first observation row for a scheme_url, or null when none is stored. It recomputes
   * on any change to cartDataObservation.
   */
  @Override
  public LiveData<Observation> getObservation(String schemeUrl) {
    final String _sql = "SELECT * FROM cartDataObservation where scheme_url == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (schemeUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schemeUrl);
    }
    return new ComputableLiveData<Observation>() {
      private Observer _observer;

      @Override
      protected Observation compute() {
        if (_observer == null) {
          _observer = new Observer("cartDataObservation") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("scheme_url");
          final int _cursorIndexOfObservation = _cursor.getColumnIndexOrThrow("observation");
          final Observation _result;
          // Only the first matching row is read; a missing row leaves the LiveData value null,
          // which callers have to handle.
          if(_cursor.moveToFirst()) {
            _result = new Observation();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSchemeUrl;
            _tmpSchemeUrl = _cursor.getString(_cursorIndexOfSchemeUrl);
            _result.setSchemeUrl(_tmpSchemeUrl);
            final String _tmpObservation;
            _tmpObservation = _cursor.getString(_cursorIndexOfObservation);
            _result.setObservation(_tmpObservation);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
