/*
 * Keeps the app's local SQLite store for products, categories, news items, bills, bill line items
 * and registration values. Each table gets insert, update, delete and read methods that map rows
 * to and from the model classes. One helper is shared through getInstance, and its mDatabase
 * connection is opened while the object is built, so the tables exist before any other method
 * runs. Most read methods run a query, copy each cursor row into a new model object and close the
 * cursor before returning the list; the four queryall methods instead return an open cursor.
 * Product name searches match against a converted copy of the name kept in namevn, with one LIKE
 * clause per word. Categories can also be filled from a web service through a Volley request whose
 * response inserts each entry.
 */
package com.example.mrgiang.NEWMOTOHK.DBControll;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.mrgiang.NEWMOTOHK.Model.Bill;
import com.example.mrgiang.NEWMOTOHK.Model.BillAc;
import com.example.mrgiang.NEWMOTOHK.Model.Catagory;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.Model.SysProduct;
import com.dranotra.hkmoto.Model.Tintuc;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ConvertVnToEn;
import com.dranotra.hkmoto.app.AppController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper so the framework creates the schema the first time the database is
 * opened; every method here reads and writes through the single mDatabase field.
 */
public class ProcceserDataSql extends SQLiteOpenHelper {

    /// DATABASE

    //TABLE_PRODUXT
    public static String TABLENAME_PRODUCT = "dbproduct";
    public static String TABLENAME_PRODUCTOFBill = "dbproductbill";

    /**
     * Autoincrement row id assigned by SQLite. getlistIDProduct, getListProducforBill,
     * deleteproduct and updateBillwitho work on this value, while the other product lookups use
     * idpr.
     */
    public static String CL_PD_ID = "id";//keyPrimary
    /**
     * Holds the product's own id, taken from getmID on insert. getArrayProductWithIDPRODUCT,
     * updateProduct, updateProdyct and deleteProduct match rows on this text column, and onCreate
     * indexes it.
     */
    public static String CL_PD_IDPR = "idpr";
    public static String CL_PD_NAME = "name";
    /**
     * Converted copy of the name, written only by insertProduct. The name searches filter on it
     * with LIKE, and getListProductLimit sorts on it.
     */
    public static String CL_PD_NAMEVN = "namevn";
    public static String CL_PD_NAME_CODE = "productcode";
    public static String CL_PD_CATAGORY = "catagory";
    public static String CL_PD_CATAGORYID = "catagoryid";
    public static String CL_PD_ORIGIN = "origin";

    public static String CL_PD_MANUFACTURER = "manufacturer";
    public static String CL_PD_PRICE = "price";
    /**
     * The only product column typed INTEGER. getListProductLimit reads it back with getInt; the
     * other product readers leave the model's quantity unset.
     */
    public static String CL_PD_SL = "soluong";
    public static String CL_PD_DES = "description";
    /**
     * The insert methods and updateBillwitho write "0" here. getListProducforBill selects rows
     * equal to 1, and updateProduct is the only method here that writes a value taken from the
     * model.
     */
    public static String CL_PD_STATUST = "stt";


    //TABLE NEWS
    public static String TABLENAME_NEWS = "tbnews";

    public static String CL_N_TITLE = "title";
    public static String CL_N_DATE = "date";
    /**
     * Id carried by the news item from getmIDSERVER. getAllNews sorts on it in descending order,
     * and getMaxidInTBName returns its largest value.
     */
    public static String CL_N_IDSERVER = "idserver";
    /**
     * Local autoincrement key of the news table; updateNews matches on it using the model's
     * getmID.
     */
    public static String CL_N_NEWID = "newid";
    public static String CL_N_CONTENT = "content";
    /**
     * insertNews stores 0 here. getSizeNewsNoRead counts rows where it is 0, and getAllNews sorts
     * on it ascending, so rows holding smaller values are listed first.
     */
    public static String CL_N_TT = "tt";


    //TABLE CATAGORY
    public static String TABLE_CATAGRY = "dbcatagory";

    public static String CL_CG_ID = "id";
    /**
     * Category id kept as text; updateCatagory and deleteCategory match rows on it.
     */
    public static String CL_CG_NAME_ID = "cateid";
    public static String CL_CG_NAME = "catename";
    /**
     * Declared TEXT, so ORDER BY in getListCatagory compares levels as strings: "10" sorts before
     * "2".
     */
    public static String CL_CG_LVL = "catelvl";
    /**
     * insertCatagory and updateCatagory store only the ConvertText form of the parent name here.
     */
    public static String CL_CG_PARENTNAME = "parentname";
    public static String CL_CG_CATENAMEVN = "catenamevn";
    public static String CL_CG_PARENTID = "parentID";

    /// TABLE_BILL
    public static String TABLE_BILL = "tablebill";
    /**
     * Autoincrement bill key. getAllBill and getIdBill read it with getInt and return it as text.
     */
    public static String CL_B_ID = "id";//keyPrimary
    public static String CL_B_DATE = "datetimebill";
    /**
     * Read and written as text. getAllBillTT0 compares it with 0; because the column has TEXT
     * affinity, SQLite compares the number as the text "0", so only rows holding exactly "0"
     * match.
     */
    public static String CL_B_TT = "stt";

    /// TABLE_ITEMBILL
    public static String TABLE_ITENBILL = "tableitembill";
    public static String CL_IB_ID = "id"; // key primary
    public static String Cl_IB_NAME = "content";
    /**
     * Quantity stored as text; updateItemBill parses it with Integer.parseInt to compute summoney.
     */
    public static String Cl_IB_SL = "sl";
    public static String Cl_IB_PRICE = "price";
    /**
     * Line total stored as text. insertItemBill copies the unit price here, and updateItemBill
     * replaces it with quantity times price.
     */
    public static String Cl_IB_SUMMONEY = "summoney";
    /**
     * Product id of the line. updateItemBill and deleteItemBill match rows on it, so every line
     * carrying the same product id is changed or removed together.
     */
    public static String Cl_IB_IDPRODUCT = "idproduct";

    //TABLE REGISKEY
    public static String TABLE_REGISKEY = "tbregiskey";
    public static String CL_R_ID = "idr"; // key primary
    /**
     * Stored registration value; getAllRegis returns the one from the last row its cursor reaches.
     */
    public static String CL_R_VALUERG = "key";

    /**
     * File name of the database; the constructor passes it to SQLiteOpenHelper together with
     * DB_VERSION.
     */
    private static String DB_NAME = "dbitem.db";
    /**
     * Schema version given to SQLiteOpenHelper. Raising it makes the framework call onUpgrade on
     * devices that already have the file.
     */
    private static int DB_VERSION = 1;

    /**
     * These CREATE strings are instance fields declared above mDatabase. Java runs field
     * initializers in textual order, so they are already set when the getWritableDatabase call in
     * mDatabase's initializer triggers onCreate. Moving mDatabase above them would hand execSQL
     * null strings. Every product column except id and soluong is TEXT, so price comes back as a
     * string.
     */
    private String CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLENAME_PRODUCT + " ("
            + CL_PD_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_PD_NAME + " TEXT, "
            + CL_PD_NAMEVN + " TEXT, "
            + CL_PD_NAME_CODE + " TEXT, "
            + CL_PD_IDPR + " TEXT, "

            + CL_PD_CATAGORY + " TEXT, "
            + CL_PD_CATAGORYID + " TEXT, "
            + CL_PD_ORIGIN + " TEXT, "
            + CL_PD_MANUFACTURER + " TEXT, "
            + CL_PD_PRICE + " TEXT, "
            + CL_PD_SL + " INTEGER, "
            + CL_PD_STATUST + " TEXT, "
            + CL_PD_DES + " TEXT);";


    /**
     * The cateid column holds the category id supplied by the caller or the service; the id column
     * is only the local row key.
     */
    private String CREATE_TABLE_CATAGORY = "CREATE TABLE " + TABLE_CATAGRY + " ("
            + CL_CG_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_CG_NAME_ID + " TEXT, "
            + CL_CG_LVL + " TEXT, "
            + CL_CG_PARENTNAME + " TEXT, "
            + CL_CG_CATENAMEVN + " TEXT, "
            + CL_CG_PARENTID + " TEXT, "
            + CL_CG_NAME + " TEXT);";

    /**
     * News table keyed by newid. tt and idserver are INTEGER, so comparisons and sorting on them
     * are numeric.
     */
    private String CREATE_TABLE_NEWS = "CREATE TABLE " + TABLENAME_NEWS + " ("
            + CL_N_NEWID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_N_TITLE + " TEXT, "
            + CL_N_TT + " INTEGER, "
            + CL_N_IDSERVER + " INTEGER, "
            + CL_N_DATE + " TEXT, "
            + CL_N_CONTENT + " TEXT);";

    /**
     * Single-value table for registration keys; insertREGISKEY appends a row on each call instead
     * of replacing one.
     */
    private String CREATE_TABLE_RGIG = "CREATE TABLE " + TABLE_REGISKEY + " ("
            + CL_R_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_R_VALUERG + " TEXT);";


    //// BILL
    private String CREATE_TABLE_BILL = "CREATE TABLE " + TABLE_BILL + " ("
            + CL_B_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_B_DATE + " TEXT, "
            + CL_B_TT + " TEXT);";

    /// ITEMBILL CỦA BILL
    private String CREATE_TABLE_ITEMBILL = "CREATE TABLE " + TABLE_ITENBILL + " ("
            + CL_IB_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + Cl_IB_NAME + " TEXT, "
            + Cl_IB_SL + " TEXT, "
            + Cl_IB_SUMMONEY + " TEXT, "
            + Cl_IB_IDPRODUCT + " TEXT, "
            + Cl_IB_PRICE + " TEXT);";

    /**
     * Index names must be unique among all schema objects in the database file, so any new index
     * needs a name that no other table or index uses.
     */
    private String CREATE_INDEX_NAMEPRODUCT = "CREATE INDEX dev ON " + TABLENAME_PRODUCT + "(" + CL_PD_NAME + ")";
    private String CREATE_INDEX_IDPRODUXT = "CREATE INDEX idproduct ON " + TABLENAME_PRODUCT + "(" + CL_PD_IDPR + ")";
    private String CREATE_INDEX_IDPRODUCT = "CREATE INDEX dev1 ON " + TABLENAME_PRODUCT + "(" + CL_PD_ID + ")";


    // Opened while the instance is constructed; creates the tables on first use
    SQLiteDatabase mDatabase = getWritableDatabase();

    /**
     * Holds the helper created by getInstance. The field is static, so the same instance lasts as
     * long as the process.
     */
    private static ProcceserDataSql procceserDataSql;

    /**
     * Only records the name and version. The database is opened by the mDatabase field
     * initializer, which runs right after this super call. Calling the constructor directly builds
     * a second helper outside getInstance.
     */
    public ProcceserDataSql(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards; the context
     * passed on any later call is ignored.
     */
    public static ProcceserDataSql getInstance(Context context) {
        if (procceserDataSql == null) {
            procceserDataSql = new ProcceserDataSql(context);
        }
        return procceserDataSql;
    }


    /**
     * The framework calls this only when the database file does not exist yet, here from inside
     * getWritableDatabase in the mDatabase initializer. The tables are created before the indexes
     * because each CREATE INDEX refers to the product table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        mDatabase = db;
        mDatabase.execSQL(CREATE_TABLE_PRODUCT);
        mDatabase.execSQL(CREATE_TABLE_ITEMBILL);
        mDatabase.execSQL(CREATE_TABLE_CATAGORY);

        mDatabase.execSQL(CREATE_TABLE_NEWS);

        mDatabase.execSQL(CREATE_TABLE_BILL);
        mDatabase.execSQL(CREATE_TABLE_RGIG);

        mDatabase.execSQL(CREATE_INDEX_NAMEPRODUCT);
        mDatabase.execSQL(CREATE_INDEX_IDPRODUXT);
        mDatabase.execSQL(CREATE_INDEX_IDPRODUCT);

    }

    /**
     * Runs when DB_VERSION is raised above the version stored in the file. Because it executes no
     * statements, edits to the CREATE strings reach only installs where onCreate runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an open cursor over every product row and column, with no sort order. The caller
     * owns the cursor and must close it; the three queryall methods below follow the same pattern
     * for their tables.
     */
    public Cursor queryall() {
        Cursor cr = null;
        cr = mDatabase.query(TABLENAME_PRODUCT, null, null, null, null, null, null);
        return cr;
    }

    public Cursor queryallCatagory() {
        Cursor cr = null;
        cr = mDatabase.query(TABLE_CATAGRY, null, null, null, null, null, null);
        return cr;
    }

    public Cursor queryall_bill() {
        Cursor cr = null;
        cr = mDatabase.query(TABLE_BILL, null, null, null, null, null, null);
        return cr;
    }

    public Cursor queryall_allREGIS() {
        Cursor cr = null;
        cr = mDatabase.query(TABLE_REGISKEY, null, null, null, null, null, null);
        return cr;
    }

    /**
     * Writes a new row on every call without checking for an existing idpr. Inserting the same
     * product twice therefore yields two rows, and later idpr updates and deletes affect both.
     */
    public void insertProduct(Product product) {
        ContentValues values = new ContentValues();
        values.put(CL_PD_NAME, product.getmName());
        // The searches built in replasetxt and replasetxtcategory match against this converted
        // column, not against name.
        values.put(CL_PD_NAMEVN, ConvertVnToEn.ConvertText(product.getmName()));
        values.put(CL_PD_NAME_CODE, product.getmNAMECODE());
        values.put(CL_PD_IDPR, product.getmID());
        values.put(CL_PD_SL, product.getmSL());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_CATAGORYID, product.getmCATAGORYID());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        // New products start with stt "0", which keeps them out of the selection made by
        // getListProducforBill.
        values.put(CL_PD_STATUST, "0");
        // insert row
        mDatabase.insert(TABLENAME_PRODUCT, null, values);
    }

    /**
     * Clears products and categories together and leaves news, bills, bill items and registration
     * rows untouched. AUTOINCREMENT keeps counting after a DELETE, so new row ids do not restart
     * at 1.
     */
    public void deleteAllProduct() {
        mDatabase.execSQL("DELETE FROM " + TABLENAME_PRODUCT);
        mDatabase.execSQL("DELETE FROM " + TABLE_CATAGRY);
    }

    /**
     * Each call appends a row with tt 0, so a news item inserted twice appears twice and counts
     * twice in getSizeNewsNoRead.
     */
    public void insertNews(Tintuc tt) {
        ContentValues values = new ContentValues();
        values.put(CL_N_TITLE, tt.getmTitle());
        values.put(CL_N_CONTENT, tt.getmContent());
        values.put(CL_N_IDSERVER, tt.getmIDSERVER());
        values.put(CL_N_DATE, tt.getmDate());
        values.put(CL_N_TT, "0");
        mDatabase.insert(TABLENAME_NEWS, null, values);
        Log.d("newsinsert", "title= " + tt.getmTitle());
    }

    /**
     * Rewrites every news column, tt included, on the row whose newid equals the model's getmID. A
     * model whose id matches no row changes nothing.
     */
    public void updateNews(Tintuc tt) {
        ContentValues values = new ContentValues();
        values.put(CL_N_TITLE, tt.getmTitle());
        values.put(CL_N_CONTENT, tt.getmContent());
        values.put(CL_N_IDSERVER, tt.getmIDSERVER());
        values.put(CL_N_DATE, tt.getmDate());
        values.put(CL_N_TT, tt.getmTT());
        mDatabase.update(TABLENAME_NEWS, values, CL_N_NEWID + " = ?", new String[]{String.valueOf(tt.getmID())});
        Log.d("newsinsert", "title= " + tt.getmTitle());
    }

    /**
     * Returns at most 30 news items, sorted by tt ascending and then idserver descending. Example:
     * rows (tt 0, idserver 5), (tt 1, idserver 9) and (tt 0, idserver 7) come back in the order 7,
     * 5, 9.
     */
    public ArrayList<Tintuc> getAllNews() {
        ArrayList<Tintuc> arrayListnew = new ArrayList<>();
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_NEWS + " ORDER BY " + CL_N_TT + " ASC , " + CL_N_IDSERVER + " DESC LIMIT " + 30 + " OFFSET " + 0;
        Log.d("cautruyvangetnew", "= " + selectQueryLimit);
        // getWritableDatabase returns the database already open or reopens it, so this
        // reassignment keeps mDatabase usable even after the helper was closed.
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        // An empty result leaves the list empty. The do-while starts after moveToFirst, so the
        // first row is read before the first moveToNext.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Tintuc ac = new Tintuc();
                // The model's id is the local newid, which updateNews later uses to find the row.
                ac.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_N_NEWID)));
                ac.setmTitle(cursor.getString(cursor.getColumnIndex(CL_N_TITLE)));
                ac.setmContent(cursor.getString(cursor.getColumnIndex(CL_N_CONTENT)));
                ac.setmIDSERVER(cursor.getInt(cursor.getColumnIndex(CL_N_IDSERVER)));
                ac.setmDate(cursor.getString(cursor.getColumnIndex(CL_N_DATE)));
                ac.setmTT(cursor.getInt(cursor.getColumnIndex(CL_N_TT)));
                arrayListnew.add(ac);
            } while (cursor.moveToNext());
        }
        Log.d("newsinsert", "get size array= " + arrayListnew.size());
        cursor.close();
        return arrayListnew;
    }

    /**
     * MAX over idserver yields a single row, so the loop body runs once. The starting value 0 is
     * returned only when moveToFirst finds no row.
     */
    public int getMaxidInTBName() {
        String selectQueryLimit = "SELECT MAX(" + CL_N_IDSERVER + ") FROM " + TABLENAME_NEWS;
        Log.d("sqlmax", "= " + selectQueryLimit);
        int idMax = 0;
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor.moveToFirst()) {
            do {
                idMax = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return idMax;
    }

    /**
     * Counts rows with tt 0, but the LIMIT caps the count at 30: with 45 such rows the method
     * still returns 30.
     */
    public int getSizeNewsNoRead() {
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_NEWS + " WHERE " + CL_N_TT + " = 0 LIMIT " + 30 + " OFFSET " + 0;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        Log.d("countmessage", "get size array= " + cursor.getCount());
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Writes the same columns as insertProduct except namevn, which stays NULL for rows added
     * here. LIKE on NULL is never true, so the name searches, which filter on namevn, do not
     * return these rows.
     */
    public void insertProductSy(SysProduct product) {
        ContentValues values = new ContentValues();
        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_NAME_CODE, product.getmNAMECODE());
        values.put(CL_PD_IDPR, product.getmID());
        values.put(CL_PD_SL, product.getmSL());
        Log.d("getallidproduct", "getid= " + product.getmID());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_CATAGORYID, product.getmCATAGORYID());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST, "0");

        mDatabase.insert(TABLENAME_PRODUCT, null, values);
        Log.d("insertdata", "InssertSYStrue id= " + product.getmID());
    }

    /**
     * Deletes by idpr, so every row carrying that product id is removed; deleteproduct further
     * down deletes by row id instead.
     */
    public void deleteProduct(String id) {
        int i = mDatabase.delete(TABLENAME_PRODUCT, CL_PD_IDPR + " = ?", new String[]{String.valueOf(id)});
        Log.d("deleteitemBill", "= " + id + "row= " + i);
    }


    /**
     * Matches rows on idpr, overwrites each listed column and resets stt to "0". idpr is written
     * with the same value it is matched on, so the key stays the same; namevn is left as it was.
     */
    public void updateProdyct(SysProduct product) {
        ContentValues values = new ContentValues();
        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_NAME_CODE, product.getmNAMECODE());
        values.put(CL_PD_IDPR, product.getmID());
        values.put(CL_PD_SL, product.getmSL());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_CATAGORYID, product.getmCATAGORYID());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST, "0");

        mDatabase.update(TABLENAME_PRODUCT, values, CL_PD_IDPR + " = ?", new String[]{String.valueOf(product.getmID())});
        Log.d("adapteronclick", "UpdateSys true id= " + product.getmID());
    }


    /**
     * Returns the idpr of every product row as a string, with no ORDER BY; a product id stored in
     * several rows appears once per row.
     */
    public ArrayList<String> getAllProductID() {
        ArrayList<String> arrayList = new ArrayList<>();
        String selectQueryLimit = "SELECT  " + TABLENAME_PRODUCT + "." + CL_PD_IDPR + " FROM " + TABLENAME_PRODUCT;
        Log.d("getallidproduct", "sql= " + selectQueryLimit);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex(CL_PD_IDPR));
                Log.d("getallidproduct", "id= " + id);
                arrayList.add(id);
            } while (cursor.moveToNext());
        }
        Log.d("getallidproduct", "= " + arrayList.size());
        cursor.close();
        return arrayList;
    }
    //BILL

    public void insertBill(Bill bill) {
        // The id column is left out so that SQLite assigns the next autoincrement key; only date
        // and status come from the model.
        ContentValues values = new ContentValues();
        values.put(CL_B_DATE, bill.getmDATETIME());
        values.put(CL_B_TT, bill.getmTT());
        mDatabase.insert(TABLE_BILL, null, values);
    }


    /**
     * Appends a row on each call; getAllRegis later reads back the value from the last row its
     * cursor reaches.
     */
    public void insertREGISKEY(String regis_id) {
        Log.d("jsonErrorObject", "da nhan trong insertkey");
        ContentValues values = new ContentValues();
        values.put(CL_R_VALUERG, regis_id);
        mDatabase.insert(TABLE_REGISKEY, null, values);
        Log.d("jsonErrorObject", "keyregis insert = true");
    }

    /**
     * Walks every row and overwrites regisid each time, so the result is the value of the last row
     * visited, and null when the table is empty. No ORDER BY fixes which row comes last.
     */
    public String getAllRegis() {
        String regisid = null;
        String selectQueryLimit = "SELECT  * FROM " + TABLE_REGISKEY;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                regisid = cursor.getString(cursor.getColumnIndex(CL_R_VALUERG));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return regisid;
    }

    /**
     * Matches on the bill id and writes the same id back, so only the date and status change.
     */
    public void updateContentBill(Bill billAc) {
        ContentValues values = new ContentValues();
        values.put(CL_B_ID, billAc.getmID());
        values.put(CL_B_DATE, billAc.getmDATETIME());
        values.put(CL_B_TT, billAc.getmTT());
        mDatabase.update(TABLE_BILL, values, CL_B_ID + " = ?", new String[]{String.valueOf(billAc.getmID())});
    }

    /**
     * Removes only the bill row. The item table has no bill id column, so no items are removed
     * with it.
     */
    public void deleteBill(String id) {
        mDatabase.delete(TABLE_BILL, CL_B_ID + " = ?", new String[]{String.valueOf(id)});
        Log.d("devMakeBillMain", "delete id= " + id);
    }

    /**
     * Returns every bill, with the id read as an int and turned into text.
     */
    public ArrayList<Bill> getAllBill() {
        ArrayList<Bill> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLE_BILL;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Bill ac = new Bill();
                ac.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_B_ID)));
                ac.setmDATETIME(cursor.getString(cursor.getColumnIndex(CL_B_DATE)));
                ac.setmTT(cursor.getString(cursor.getColumnIndex(CL_B_TT)));
                arrayList.add(ac);

            } while (cursor.moveToNext());
        }
        Log.d("arraylistBill", "= " + arrayList.size());
        cursor.close();
        return arrayList;
    }

    /**
     * Returns only bills whose stt is the text "0"; a bill stored with "1" or any other text is
     * left out.
     */
    public ArrayList<Bill> getAllBillTT0() {
        ArrayList<Bill> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLE_BILL + " WHERE " + CL_B_TT + " = 0";
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Bill ac = new Bill();
                ac.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_B_ID)));
                ac.setmDATETIME(cursor.getString(cursor.getColumnIndex(CL_B_DATE)));
                ac.setmTT(cursor.getString(cursor.getColumnIndex(CL_B_TT)));
                arrayList.add(ac);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }


    /// ITEM OF BILL

    public void insertItemBill(BillAc billAc) {
        // summoney starts equal to the unit price, which equals the line total only when the
        // quantity is 1; updateItemBill recomputes it from sl.
        ContentValues values = new ContentValues();
        values.put(Cl_IB_NAME, billAc.getmNAME());
        values.put(Cl_IB_SL, billAc.getmSL());
        values.put(Cl_IB_IDPRODUCT, billAc.getmIDPRODUCT());
        values.put(Cl_IB_PRICE, billAc.getmGIA());
        values.put(Cl_IB_SUMMONEY, billAc.getmGIA());
        mDatabase.insert(TABLE_ITENBILL, null, values);
        Log.d("insertBill", "insertBillAc true id= " + billAc.getmIDPRODUCT());
    }


    /**
     * Recomputes the line total as sl times price and writes it to every item row whose idproduct
     * matches. Example: sl "3" and price "15000" give 45000.0, stored as the text "45000.0".
     */
    public void updateItemBill(BillAc billAc) {

        ContentValues values = new ContentValues();
        values.put(Cl_IB_NAME, billAc.getmNAME());
        String sl = billAc.getmSL();
        String giar = billAc.getmGIA();
        // sl is put into values before the empty check, so an empty quantity is saved as "" while
        // summoney becomes "0.0".
        values.put(Cl_IB_SL, sl);
        values.put(Cl_IB_PRICE, giar);

        // An empty quantity counts as 0. A null quantity throws at equals, and a non-integer such
        // as "2.5" makes parseInt throw NumberFormatException before anything is written.
        if (sl.equals(""))
            sl = "0";
        // A float keeps about 7 significant digits, so totals above 16,777,216 can be rounded.
        // Price text that is not a number makes parseFloat throw.
        float g = Integer.parseInt(sl) * Float.parseFloat(giar);
        Log.d("tieng", "update= " + g);
        values.put(Cl_IB_SUMMONEY, "" + g);
        mDatabase.update(TABLE_ITENBILL, values, Cl_IB_IDPRODUCT + " = ?", new String[]{String.valueOf(billAc.getmIDPRODUCT())});
        Log.d("insertBill", "update true id= " + billAc.getmIDPRODUCT() + "stt= " + billAc.getmSL());
    }

    /**
     * Removes every item row for this product id; the logged count shows how many rows were
     * removed.
     */
    public void deleteItemBill(String id) {
        int i = mDatabase.delete(TABLE_ITENBILL, Cl_IB_IDPRODUCT + " = ?", new String[]{String.valueOf(id)});
        Log.d("insertBill", "deletebillitem= " + id + "row= " + i);
    }

    /**
     * mSTT receives the item row's id, which is a local key and not a running position in the
     * list.
     */
    public ArrayList<BillAc> getallBillAc() {
        ArrayList<BillAc> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLE_ITENBILL;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                BillAc ac = new BillAc();
                ac.setmSTT("" + cursor.getInt(cursor.getColumnIndex(CL_IB_ID)));
                ac.setmNAME(cursor.getString(cursor.getColumnIndex(Cl_IB_NAME)));
                ac.setmSL(cursor.getString(cursor.getColumnIndex(Cl_IB_SL)));
                ac.setmIDPRODUCT(cursor.getString(cursor.getColumnIndex(Cl_IB_IDPRODUCT)));
                ac.setmGIA(cursor.getString(cursor.getColumnIndex(Cl_IB_PRICE)));
                ac.setmTongTien(cursor.getString(cursor.getColumnIndex(Cl_IB_SUMMONEY)));
                Log.d("tien", "gettien= " + ac.getmTongTien());
                arrayList.add(ac);
            } while (cursor.moveToNext());
        }
        Log.d("acbillsql", "acbillsize= " + arrayList.size());
        cursor.close();
        return arrayList;
    }

    /**
     * Formats with a group separator every three digits and no fraction digits, rounding
     * half-even: 45000.0 gives "45,000" and 1234.5 gives "1,234". The separator comes from the
     * default locale, so it can be a dot instead of a comma.
     */
    public String formatDecimal(float number) {
        NumberFormat formatter = new DecimalFormat("###,###,###,###");
        return "" + formatter.format(number);
    }


    /**
     * Returns the id of every bill as a string, with no ORDER BY.
     */
    public ArrayList<String> getIdBill() {
        ArrayList<String> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT " + TABLE_BILL + "." + CL_B_ID + " FROM " + TABLE_BILL;
        Log.d("sqlcomand", "sql= " + selectQueryLimit);
        mDatabase = this.getWritableDatabase();

        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                arrayList.add("" + cursor.getInt(cursor.getColumnIndex(CL_B_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * tag_json_obj is the tag passed with the category request when it is added to AppController's
     * queue.
     */
    private String tag_json_obj = "jobj_req", tag_json_arry = "jarray_req";

    /**
     * Starts a thread whose only work is to build the request and add it to the queue; the network
     * call and the callbacks are handled by Volley. Each response appends categories without
     * clearing the table first, so calling this twice without deleteAllProduct in between stores
     * each category twice.
     */
    public void getDataJsonCatagoryToService() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://shop.example/ws/category/get";

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sizejsonarrcate", "response= " + response.toString());
                        try {
                            // Expects a "category" array in the response. A missing key throws
                            // JSONException, which is caught below, and nothing is inserted.
                            JSONArray jsonArraycata = response.getJSONArray("category");
                            Log.d("sizejsonarrcate", "dev= " + jsonArraycata.length());
                            int leng = jsonArraycata.length();
                            for (int i = 0; i < leng; i++) {
                                Catagory catagory = new Catagory();
                                JSONObject jscata = jsonArraycata.getJSONObject(i);
                                // insertCatagory stores getmNAMEID in cateid.
                                catagory.setmNAMEID(jscata.getString("id"));
                                // getInt throws JSONException when id is not numeric. The catch
                                // then ends the loop, so categories already inserted stay and the
                                // remaining entries are skipped.
                                Log.d("itemcatagory", "id= " + jscata.getInt("id"));
                                // Only id and name are taken from the response; the level and
                                // parent fields keep whatever a new Catagory holds.
                                catagory.setmNAME(jscata.getString("name"));
                                insertCatagory(catagory);
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged, so the category table keeps its
                        // previous contents.
                        Log.e("error", "getDataJsonProduct= " + error.toString());
                    }
                });
                // Returns at once; the categories arrive later, when Volley calls onResponse.
                AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
            }
        }).start();
    }


    /**
     * Appends a row on each call. The name is stored both as given and converted in catenamevn,
     * while parentname holds only the converted parent name.
     */
    public void insertCatagory(Catagory catagory) {
        ContentValues values = new ContentValues();
        values.put(CL_CG_NAME_ID, catagory.getmNAMEID());
        values.put(CL_CG_NAME, catagory.getmNAME());
        values.put(CL_CG_CATENAMEVN, ConvertVnToEn.ConvertText(catagory.getmNAME()));
        values.put(CL_CG_LVL, catagory.getmLever());
        values.put(CL_CG_PARENTNAME, ConvertVnToEn.ConvertText(catagory.getmParentName()));
        values.put(CL_CG_PARENTID, catagory.getmParentID());

        mDatabase.insert(TABLE_CATAGRY, null, values);
        Log.d("insertcatagory", "insertCategory id= " + catagory.getmNAME());
    }

    /**
     * Returns every product row with no ORDER BY, mapped field by field into Product objects.
     */
    public ArrayList<Product> getListAllProduct(int limit, int set) {
        ArrayList<Product> arrayList = new ArrayList<>();
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT;
        Log.d("sqlcomand", "sql= " + selectQueryLimit);
        mDatabase = this.getWritableDatabase();

        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Product pr = new Product();
                // mID receives idpr, the product's own id, not the SQLite row id.
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                arrayList.add(pr);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Pages through products in namevn order: limit 20 with set 40 returns the 41st to 60th rows.
     * SQLite sorts NULL first under ASC, so rows with no namevn lead the list. This is the only
     * product reader that also fills the quantity.
     */
    public ArrayList<Product> getListProductLimit(int limit, int set) {
        ArrayList<Product> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT + " ORDER BY " + CL_PD_NAMEVN + " ASC LIMIT " + limit + " OFFSET " + set;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Product pr = new Product();
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                pr.setmSL(cursor.getInt(cursor.getColumnIndex(CL_PD_SL)));
                arrayList.add(pr);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns SQLite row ids, unlike getAllProductID, which returns idpr values.
     */
    public ArrayList<String> getlistIDProduct() {
        ArrayList<String> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT " + TABLENAME_PRODUCT + "." + CL_PD_ID + " FROM " + TABLENAME_PRODUCT;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                arrayList.add("" + cursor.getInt(cursor.getColumnIndex(CL_PD_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Runs the query text built by replasetxt. The words are written into the SQL text instead of
     * being bound as parameters, so quote handling depends on the doubling done there.
     */
    public ArrayList<Product> getListProductWithName(String txtname, int limit, int offset) {
        ArrayList<Product> arrayList = new ArrayList<>();
        String sql = replasetxt(txtname, limit, offset);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Product pr = new Product();
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                arrayList.add(pr);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Works like getListProductWithName, limited to one catagoryid, and also fills the converted
     * name from namevn.
     */
    public ArrayList<Product> getListProductWithNameAndCate(String txtname, String nameIdCate, int limit, int offset) {
        ArrayList<Product> arrayList = new ArrayList<>();
        String sql = replasetxtcategory(nameIdCate, txtname, limit, offset);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Product pr = new Product();
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNameVN(cursor.getString(cursor.getColumnIndex(CL_PD_NAMEVN)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                arrayList.add(pr);
            } while (cursor.moveToNext());
        }
        Log.d("StingSql", "size arraylist= " + arrayList.size());
        cursor.close();
        return arrayList;
    }

    /// phan tach chi de tim kiem ban khoa ki tu nhung tu giang cach
    public String replasetxt(String txtname, int limit, int offset) {
        // Builds one LIKE clause per word of the converted text and joins them with and, so every
        // word must appear somewhere in namevn, in any order. Example: converted text "red helmet"
        // with limit 20 and offset 0 gives ... Where namevn Like '%red%' and namevn Like
        // '%helmet%' ORDER BY namevn ASC LIMIT 20 OFFSET 0.
        String strsereach = "SELECT  * FROM " + TABLENAME_PRODUCT + " Where " + CL_PD_NAMEVN + " Like '%";
        String str3 = "%' ORDER BY " + CL_PD_NAMEVN + " ASC LIMIT " + limit + " OFFSET " + offset;
        // Quotes are doubled before spaces are replaced, so only quotes from the search text are
        // doubled and the quotes added by the replacement stay intact. Two spaces in a row produce
        // Like '%%', which matches any non-null namevn, as does an empty search text. A % or _ in
        // the search text acts as a LIKE wildcard.
        String str2 = ConvertVnToEn.ConvertText(txtname).replace("'", "''").replace(" ", "%'" + " and " + CL_PD_NAMEVN + " Like " + "'%");
        return strsereach + str2 + str3;

    }

    public String replasetxtcategory(String nameIdCate, String txtname, int limit, int offset) {
        // The category id passes through DatabaseUtils.sqlEscapeString, which wraps it in single
        // quotes and doubles any inner ones. A null id becomes the text "null" through
        // String.valueOf, so it matches only a catagoryid of "null".
        String strsereach = "SELECT  * FROM " + TABLENAME_PRODUCT + " Where " + CL_PD_CATAGORYID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(nameIdCate)) + " AND " + CL_PD_NAMEVN + " Like '%";
        String str2 = "%' ORDER BY " + CL_PD_NAMEVN + " ASC LIMIT " + limit + " OFFSET " + offset;
        // Splits the words the same way as replasetxt, so the query ANDs the category condition
        // with one LIKE per word.
        return strsereach + ConvertVnToEn.ConvertText(txtname).replace("'", "''").replace(" ", "%'" + " and " + CL_PD_NAMEVN + " Like " + "'%") + str2;

    }


    /**
     * Returns every product row with no ORDER BY, mapped the same way as getListAllProduct.
     */
    public ArrayList<Product> test(String txtname, String nameIdCate) {
        ArrayList<Product> arrayList = new ArrayList<>();

        String sql = "SELECT  * FROM " + TABLENAME_PRODUCT;
        Log.d("StingSql", "sqllietproduccate= " + sql);
        mDatabase = this.getWritableDatabase();

        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Product pr = new Product();
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                arrayList.add(pr);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;

    }

    /**
     * The first element is a fixed entry, with id and cateid "0" and level "2", added before the
     * query. The list is therefore never empty, and table rows start at index 1. Table rows follow
     * parentname, then catelvl compared as text, then catename.
     */
    public ArrayList<Catagory> getListCatagory() {
        ArrayList<Catagory> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLE_CATAGRY + " ORDER BY " + CL_CG_PARENTNAME + " ASC , " + CL_CG_LVL + " ASC , " + CL_CG_NAME + " ASC";
        Catagory catagory = new Catagory();
        catagory.setmID("0");
        catagory.setmNAME("Tìm tất cả nhóm hàng");
        catagory.setmNAMEID("0");
        catagory.setmLever("2");
        catagory.setmParentID("111111111111");
        arrayList.add(catagory);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Catagory ca = new Catagory();
                ca.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_CG_ID)));
                // Prepending "" turns a NULL cateid into the text "null".
                ca.setmNAMEID("" + cursor.getString(cursor.getColumnIndex(CL_CG_NAME_ID)));
                ca.setmNAME(cursor.getString(cursor.getColumnIndex(CL_CG_NAME)));
                ca.setmLever(cursor.getString(cursor.getColumnIndex(CL_CG_LVL)));
                ca.setmParentName(cursor.getString(cursor.getColumnIndex(CL_CG_PARENTNAME)));
                ca.setmParentID(cursor.getString(cursor.getColumnIndex(CL_CG_PARENTID)));
                arrayList.add(ca);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Selects rows whose stt is 1; through TEXT affinity this matches the text "1". mID here is
     * the row id, not idpr, which is the key that updateBillwitho and deleteproduct match on.
     */
    public ArrayList<Product> getListProducforBill() {
        ArrayList<Product> arrayList = new ArrayList<>();
        Log.d("asqlcomandlistbill", "chay vao day roi");
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT + " WHERE " + CL_PD_STATUST + " = 1";
        Log.d("asqlcomandlistbill", "sql= " + selectQueryLimit);
        mDatabase = this.getWritableDatabase();

        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Product pr = new Product();
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_ID)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                Log.d("billsql", "gia= " + pr.getmPRICE());
                arrayList.add(pr);

            } while (cursor.moveToNext());
        }
        Log.d("billsql", "billsize= " + arrayList.size());
        cursor.close();
        return arrayList;
    }


    /**
     * The id is bound as a parameter instead of being written into the SQL. Fields are copied into
     * one Product: with several matching rows the last one wins, and with none a fresh Product is
     * returned with nothing copied from the table.
     */
    public Product getArrayProductWithIDPRODUCT(String idproduc) {
        Product pr = new Product();
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT + " WHERE " + CL_PD_IDPR + " = ?";
        Log.d("sqlcomand", "sql= " + selectQueryLimit);
        mDatabase = this.getWritableDatabase();

        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, new String[]{String.valueOf(idproduc)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                pr.setmID("" + cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));


            } while (cursor.moveToNext());
        }
        cursor.close();
        return pr;
    }

    /**
     * Matches on idpr and writes stt and soluong from the model. It is the only method here that
     * sets stt from the model, so it decides which rows getListProducforBill returns. namevn,
     * productcode and catagoryid keep their old values.
     */
    public void updateProduct(Product product) {
        ContentValues values = new ContentValues();
        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST, product.getmSTT());
        values.put(CL_PD_SL, product.getmSL());
        mDatabase.update(TABLENAME_PRODUCT, values, CL_PD_IDPR + " = ?", new String[]{String.valueOf(product.getmID())});
        Log.d("adapteronclick", "Insert true id= " + product.getmID() + "stt= " + product.getmSTT());
    }

    /**
     * Matches on cateid and writes the name both raw and converted; parentID is not rewritten.
     */
    public void updateCatagory(Catagory product) {
        ContentValues values = new ContentValues();
        values.put(CL_CG_NAME, product.getmNAME());
        Log.d("categoryupdate", "product name = " + product.getmNAME());
        values.put(CL_CG_CATENAMEVN, ConvertVnToEn.ConvertText(product.getmNAME()));
        values.put(CL_CG_LVL, product.getmLever());
        values.put(CL_CG_PARENTNAME, ConvertVnToEn.ConvertText(product.getmParentName()));
        mDatabase.update(TABLE_CATAGRY, values, CL_CG_NAME_ID + " = ?", new String[]{String.valueOf(product.getmNAMEID())});
        Log.d("updatecatagory", "Insert true id= " + product.getmNAMEID());
    }

    /**
     * Deletes by SQLite row id, unlike deleteProduct, which matches idpr.
     */
    public void deleteproduct(String id) {
        mDatabase.delete(TABLENAME_PRODUCT, CL_PD_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes every category row with this cateid; products whose catagoryid refers to it stay in
     * place.
     */
    public void deleteCategory(String id) {
        mDatabase.delete(TABLE_CATAGRY, CL_CG_NAME_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Matches on the row id and resets stt to "0", which removes the product from the
     * getListProducforBill list; quantity and namevn are not touched.
     */
    public void updateBillwitho(Product product) {
        ContentValues values = new ContentValues();
        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST, "0");
        mDatabase.update(TABLENAME_PRODUCT, values, CL_PD_ID + " = ?", new String[]{String.valueOf(product.getmID())});
        Log.d("adapteronclick", "Insert true id= " + product.getmID() + "stt= " + product.getmSTT());
    }

}
