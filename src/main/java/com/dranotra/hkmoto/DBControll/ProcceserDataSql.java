/*
 * Keeps one on-device SQLite database of products, categories, news items, bills, bill items and a
 * stored key, and offers insert, update, delete and query methods over it. The shared instance
 * from getInstance opens the writable database in its constructor. Every database call goes
 * through the mDatabase field, which onCreate and most readers reassign to the same open
 * connection. Readers build SQL text, copy each cursor row into a model object and close the
 * cursor before returning a list. Categories can also be fetched from a web service: a Volley
 * request is queued, and each category in the JSON reply is written through insertCatagory.
 */
package com.dranotra.hkmoto.DBControll;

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
import com.dranotra.hkmoto.Model.Bill;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Catagory;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.Model.SysProduct;
import com.dranotra.hkmoto.Model.Tintuc;
import com.dranotra.hkmoto.Proccesser.ConvertVnToEn;
import com.dranotra.hkmoto.app.AppController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of SQLiteOpenHelper, so the framework decides when onCreate runs. Table and column
 * names live in the static strings below, and every CREATE statement, query and ContentValues key
 * is built from them, so changing one string changes both the schema and the queries that use it.
 */
public class ProcceserDataSql extends SQLiteOpenHelper {
    //bang product.
    /**
     * đặt các trường
     */
    public static String TABLENAME_PRODUCT = "dbproduct";
    public static String TABLENAME_PRODUCTOFBill = "dbproductbill";

    public static String CL_PD_ID ="id";
    /**
     * Holds the id taken from the product model's getmID, separate from the local autoincrement id
     * column; updates, deletes and lookups by product id match on this column.
     */
    public static String CL_PD_IDPR ="idpr";
    public static String CL_PD_NAME ="name";
    /**
     * Holds the name after ConvertVnToEn.ConvertText; the search LIKE clauses and name ordering
     * use this column instead of name.
     */
    public static String CL_PD_NAMEVN ="namevn";
    public static String CL_PD_NAME_CODE ="productcode";
    public static String CL_PD_CATAGORY ="catagory";
    public static String CL_PD_CATAGORYID ="catagoryid";
    public static String CL_PD_ORIGIN ="origin";
    public static String CL_PD_MANUFACTURER ="manufacturer";
    public static String CL_PD_PRICE ="price";
    /**
     * Quantity, the only product column declared INTEGER apart from the row id.
     */
    public static String CL_PD_SL ="soluong";
    public static String CL_PD_DES ="description";
    /**
     * Status text, written as "0" by the insert methods; updateProduct copies it from the model
     * and getListProducforBill selects rows where it equals 1.
     */
    public static String CL_PD_STATUST ="stt";

    //bang tintuc.
    public static String TABLENAME_NEWS = "tbnews";

    public static String CL_N_TITLE ="title";
    public static String CL_N_DATE ="date";
    /**
     * Id taken from the news model; getAllNews sorts by it descending and getMaxidInTBName returns
     * its maximum.
     */
    public static String CL_N_IDSERVER ="idserver";
    /**
     * Local autoincrement key; updateNews matches on it and getAllNews copies it into the model
     * id.
     */
    public static String CL_N_NEWID ="newid";
    public static String CL_N_CONTENT ="content";
    /**
     * Status, inserted as 0 by insertNews; getAllNews lists lower values first and
     * getSizeNewsNoRead counts rows where it is 0.
     */
    public static String CL_N_TT ="tt";

    //bang catagory
    public static String TABLE_CATAGRY = "dbcatagory";

    public static String CL_CG_ID ="id";
    /**
     * Category id as given by the model (the JSON "id" for fetched categories); updateCatagory and
     * deleteCategory match on it, not on the autoincrement id.
     */
    public static String CL_CG_NAME_ID ="cateid";
    public static String CL_CG_NAME ="catename";
    /**
     * Level is stored as TEXT, so ordering by it is textual: "10" sorts before "2".
     */
    public static String CL_CG_LVL ="catelvl";
    public static String CL_CG_PARENTNAME ="parentname";
    public static String CL_CG_CATENAMEVN ="catenamevn";
    public static String CL_CG_PARENTID ="parentID";

    //bang bill
    public static String TABLE_BILL = "tablebill";

    public static String CL_B_ID ="id";
    public static String CL_B_DATE ="datetimebill";
    /**
     * Bill status text; getAllBillTT0 selects rows where it equals 0.
     */
    public static String CL_B_TT ="stt";

    /**
     * Bill line items. The table has no column that refers to a row of tablebill, and updates and
     * deletes find rows by idproduct.
     */
    public static String TABLE_ITENBILL = "tableitembill";

    public static String CL_IB_ID ="id";
    public static String Cl_IB_NAME ="content";
    public static String Cl_IB_SL ="sl";
    public static String Cl_IB_PRICE ="price";
    /**
     * Line total stored as text; insertItemBill seeds it with the unit price and updateItemBill
     * replaces it with quantity times price.
     */
    public static String Cl_IB_SUMMONEY ="summoney";
    public static String Cl_IB_IDPRODUCT ="idproduct";

    //bangreistkey

    public static String TABLE_REGISKEY = "tbregiskey";

    public static String CL_R_ID ="idr";
    /**
     * The stored key string; getAllRegis returns the value from the last row its cursor reaches.
     */
    public static String CL_R_VALUERG ="key";

    /**
     * truyền biến và tạo bảng
     */
    private static String DB_NAME = "dbitem.db";
    /**
     * onCreate runs only when the database file does not exist yet; on devices that already have
     * the file, only a higher value here makes SQLiteOpenHelper call onUpgrade.
     */
    private static int DB_VERSION = 1;
    /**
     * Every table has an INTEGER PRIMARY KEY AUTOINCREMENT id, so local ids are not reused after
     * deletes. Most other columns are TEXT, and SQLite type affinity converts values such as "0"
     * written into INTEGER columns.
     */
    private String CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLENAME_PRODUCT + " ("
            + CL_PD_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_PD_NAME + " TEXT, "
            + CL_PD_NAMEVN + " TEXT, "
            + CL_PD_NAME_CODE + " TEXT, "
            + CL_PD_IDPR + " TEXT, "
            +CL_PD_CATAGORY + " TEXT, "
            + CL_PD_CATAGORYID + " TEXT, "
            + CL_PD_ORIGIN + " TEXT, "
            + CL_PD_MANUFACTURER + " TEXT, "
            + CL_PD_PRICE + " TEXT, "
            + CL_PD_SL + " INTEGER, "
            + CL_PD_STATUST + " TEXT, "
            + CL_PD_DES + " TEXT);";
    private String CREATE_TABLE_CATAGORY = "CREATE TABLE " + TABLE_CATAGRY + " ("
            + CL_CG_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_CG_NAME_ID + " TEXT, "
            + CL_CG_LVL + " TEXT, "
            + CL_CG_PARENTNAME + " TEXT, "
            + CL_CG_CATENAMEVN + " TEXT, "
            + CL_CG_PARENTID + " TEXT, "
            + CL_CG_NAME + " TEXT);";
    private String CREATE_TABLE_NEWS = "CREATE TABLE " + TABLENAME_NEWS + " ("
            + CL_N_NEWID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_N_TITLE + " TEXT, "
            + CL_N_TT + " INTEGER, "
            + CL_N_IDSERVER + " INTEGER, "
            + CL_N_DATE + " TEXT, "
            + CL_N_CONTENT + " TEXT);";
    private String CREATE_TABLE_RGIG = "CREATE TABLE " + TABLE_REGISKEY + " ("
            + CL_R_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_R_VALUERG + " TEXT);";
    private String CREATE_TABLE_BILL = "CREATE TABLE " + TABLE_BILL + " ("
            + CL_B_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + CL_B_DATE + " TEXT, "
            + CL_B_TT + " TEXT);";
    private String CREATE_TABLE_ITEMBILL = "CREATE TABLE " + TABLE_ITENBILL + " ("
            + CL_IB_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
            + Cl_IB_NAME + " TEXT, "
            + Cl_IB_SL + " TEXT, "
            + Cl_IB_SUMMONEY + " TEXT, "
            + Cl_IB_IDPRODUCT + " TEXT, "
            + Cl_IB_PRICE + " TEXT);";

    /**
     * Index names must be unique across the whole database, so the three indexes on name, idpr and
     * the local id each get their own name.
     */
    private String CREATE_INDEX_NAMEPRODUCT = "CREATE INDEX owner ON "+TABLENAME_PRODUCT+"("+CL_PD_NAME+")";
    private String CREATE_INDEX_IDPRODUXT = "CREATE INDEX idproduct ON "+TABLENAME_PRODUCT+"("+CL_PD_IDPR+")";
    private String CREATE_INDEX_IDPRODUCT = "CREATE INDEX owner1 ON "+TABLENAME_PRODUCT+"("+CL_PD_ID+")";

    /**
     * Tag passed along when the category request is added to the request queue.
     */
    private String tag_json_obj = "jobj_req";
    private String tag_json_arry = "jarray_req";

    /**
     * tạo SqliteDatabase
     */
    SQLiteDatabase mDatabase;
    /**
     * đối tượng dùng chung
     */
    private static ProcceserDataSql procceserDataSql;

    /**
     * Opens the database right away on the calling thread. On first run this triggers onCreate
     * before getWritableDatabase returns, so mDatabase is set in both places to the same
     * connection.
     */
    public ProcceserDataSql(Context context){
        super(context,DB_NAME,null,DB_VERSION);
        mDatabase=getWritableDatabase();

    }

    /**
     * lấy đối tượng dùng chung
     * @param context
     * @return
     */
    public static ProcceserDataSql getInstance(Context context) {
        // Created lazily on the first call. The helper keeps the context given on that call, and
        // contexts passed on later calls are ignored.
        if (procceserDataSql == null) {
            procceserDataSql = new ProcceserDataSql(context);
        }
        return procceserDataSql;
    }

    /**
     * tạo bảng
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Stored first so that this connection is already in mDatabase while the constructor's
        // getWritableDatabase call is still running.
        mDatabase=db;

        mDatabase.execSQL(CREATE_TABLE_PRODUCT);
        mDatabase.execSQL(CREATE_TABLE_ITEMBILL);
        mDatabase.execSQL(CREATE_TABLE_CATAGORY);
        mDatabase.execSQL(CREATE_TABLE_NEWS);
        mDatabase.execSQL(CREATE_TABLE_BILL);
        mDatabase.execSQL(CREATE_TABLE_RGIG);
        // The indexes come after the tables because each CREATE INDEX needs dbproduct to exist;
        // any failing statement throws out of onCreate.
        mDatabase.execSQL(CREATE_INDEX_NAMEPRODUCT);
        mDatabase.execSQL(CREATE_INDEX_IDPRODUXT);
        mDatabase.execSQL(CREATE_INDEX_IDPRODUCT);

    }

    /**
     * Runs only when DB_VERSION is above the version stored in the file. The body is empty, so
     * such a bump leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an open cursor over every row and column of dbproduct; the caller owns it and must
     * close it. The three methods below do the same for the category, bill and key tables.
     */
    public Cursor queryall() {
        Cursor cr = mDatabase.query(TABLENAME_PRODUCT, null, null, null, null, null, null);
        return cr;
    }
    public Cursor queryallCatagory() {
        Cursor cr = mDatabase.query(TABLE_CATAGRY, null, null, null, null, null, null);
        return cr;
    }
    public Cursor queryall_bill() {
        Cursor cr = mDatabase.query(TABLE_BILL, null, null, null, null, null, null);
        return cr;
    }
    public Cursor queryall_allREGIS() {
        Cursor cr = mDatabase.query(TABLE_REGISKEY, null, null, null, null, null, null);
        return cr;
    }

    /**
     * insert một product to table
     * @param product
     */
    public void insertProduct(Product product) {
        // Writes both the raw name and its ConvertText form, so the row can be found by replasetxt
        // searches; the status always starts as "0".
        ContentValues values = new ContentValues();

        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_NAMEVN,ConvertVnToEn.ConvertText(product.getmName()));
        values.put(CL_PD_NAME_CODE, product.getmNAMECODE());
        values.put(CL_PD_IDPR, product.getmID());
        values.put(CL_PD_SL, product.getmSL());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_CATAGORYID, product.getmCATAGORYID());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST,"0");


        // The row id returned by insert is dropped, so a failed insert, which returns -1, is not
        // reported to the caller.
        mDatabase.insert(TABLENAME_PRODUCT, null, values);

    }
    public void deleteAllProduct(){
        // Clears categories as well as products. DELETE does not reset the AUTOINCREMENT counters,
        // so new local ids continue after the old ones.
        mDatabase.execSQL("DELETE FROM " + TABLENAME_PRODUCT);
        mDatabase.execSQL("DELETE FROM " + TABLE_CATAGRY);
    }

    /**
     * insert một tin tức, trạng thái chưa đọc
     * @param tt
     */
    public void insertNews(Tintuc tt) {
        ContentValues values = new ContentValues();

        values.put(CL_N_TITLE, tt.getmTitle());
        values.put(CL_N_CONTENT, tt.getmContent());
        values.put(CL_N_IDSERVER, tt.getmIDSERVER());
        values.put(CL_N_DATE, tt.getmDate());
        // Every new item starts with status 0, which getSizeNewsNoRead counts and getAllNews lists
        // first.
        values.put(CL_N_TT,"0");

        mDatabase.insert(TABLENAME_NEWS, null, values);
        Log.d("newsinsert","title= "+tt.getmTitle());

    }


    /**
     * update lại một tin tức
     * @param tt
     */
    public void updateNews(Tintuc tt) {
        ContentValues values = new ContentValues();

        values.put(CL_N_TITLE, tt.getmTitle());
        values.put(CL_N_CONTENT, tt.getmContent());
        values.put(CL_N_IDSERVER, tt.getmIDSERVER());
        values.put(CL_N_DATE, tt.getmDate());
        values.put(CL_N_TT,tt.getmTT());

        // Matches on the local newid taken from tt.getmID(), the value getAllNews put there; all
        // fields, including the status, are overwritten from the model.
        mDatabase.update(TABLENAME_NEWS, values, CL_N_NEWID + " = ?", new String[]{String.valueOf(tt.getmID())});
        Log.d("newsinsert","title= "+tt.getmTitle());

    }

    /**
     * lấy tối đa 30 tin tức trong bảng
     * @return
     */
    public ArrayList<Tintuc> getAllNews(){
        ArrayList<Tintuc> arrayListnew = new ArrayList<>();

        // Sorted by status ascending, then by idserver descending, and capped at 30 rows; for
        // example, rows (tt 0, id 5), (tt 1, id 9) and (tt 0, id 7) come back in the order 7, 5,
        // 9.
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_NEWS+" ORDER BY "+CL_N_TT+" ASC , "+CL_N_IDSERVER+" DESC"+" LIMIT 30 OFFSET "+0;
        Log.d("cautruyvangetnew","= "+selectQueryLimit);
        // getWritableDatabase hands back the connection that is already open, so this assignment
        // keeps mDatabase on the same database.
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        // On an empty result the loop is skipped and an empty list is returned.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Tintuc ac = new Tintuc();
                    ac.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_N_NEWID)));
                    ac.setmTitle(cursor.getString(cursor.getColumnIndex(CL_N_TITLE)));
                    ac.setmContent(cursor.getString(cursor.getColumnIndex(CL_N_CONTENT)));
                    ac.setmIDSERVER(cursor.getInt(cursor.getColumnIndex(CL_N_IDSERVER)));
                    ac.setmDate(cursor.getString(cursor.getColumnIndex(CL_N_DATE)));
                    ac.setmTT(cursor.getInt(cursor.getColumnIndex(CL_N_TT)));

                    arrayListnew.add(ac);

                } while (cursor.moveToNext());
            }
        }
        Log.d("newsinsert","get size array= "+arrayListnew.size());
        cursor.close();
        return arrayListnew;
    }

    /**
     * tìm giá trị max trong bảng
     * @return
     */
    public int getMaxidInTBName(){
        int idMax = 0;

        // An aggregate query without GROUP BY always returns exactly one row, so the loop body
        // runs once; on an empty table that row holds NULL.
        String selectQueryLimit = "SELECT MAX(" + CL_N_IDSERVER + ") FROM " + TABLENAME_NEWS;
        Log.d("sqlmax","= "+selectQueryLimit);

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
     * lấy lên số lượng bảng message chưa đọc
     * @return
     */
    public  int getSizeNewsNoRead(){

        // Because of LIMIT 30, the returned count never goes above 30, even when more rows have
        // status 0.
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_NEWS+ " WHERE "+CL_N_TT+" = 0"+" LIMIT 30 OFFSET "+0;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        Log.d("countmessage","get size array= "+cursor.getCount());
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * lưu sản phẩm vào Sqlite
     * @param product
     */

    public void insertProductSy(SysProduct product) {
        // Same column mapping as insertProduct, but reading a SysProduct; the status is set to
        // "0".
        ContentValues values = new ContentValues();


        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_NAMEVN,ConvertVnToEn.ConvertText(product.getmName()));
        values.put(CL_PD_NAME_CODE, product.getmNAMECODE());
        values.put(CL_PD_IDPR, product.getmID());
        values.put(CL_PD_SL, product.getmSL());

        Log.d("getallidproduct","getid= "+product.getmID());

        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_CATAGORYID, product.getmCATAGORYID());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST, "0");

        mDatabase.insert(TABLENAME_PRODUCT, null, values);
        Log.d("insertdata","InssertSYStrue id= "+product.getmID());
    }

    /**
     * xóa sản phẩm qua ID product ở Server
     * @param id
     */
    public void deleteProduct(String id) {
        // Deletes by idpr, so every local row carrying that product id is removed; deleteproduct
        // further down deletes by the local id instead.
        int i =mDatabase.delete(TABLENAME_PRODUCT, CL_PD_IDPR + " = ?", new String[]{String.valueOf(id)});
        Log.d("deleteitemBill","= "+id+"row= "+i);
    }

    /**
     * update sản phẩm theo idproduct
     * @param product
     */
    public void updateProdyct(SysProduct product) {
        // Rewrites every product column, including namevn, from the SysProduct and matches on
        // idpr. It writes status "0", so a row marked 1 drops out of getListProducforBill after
        // this update.
        ContentValues values = new ContentValues();

        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_NAMEVN,ConvertVnToEn.ConvertText(product.getmName()));
        values.put(CL_PD_NAME_CODE, product.getmNAMECODE());
        values.put(CL_PD_IDPR, product.getmID());
        values.put(CL_PD_SL, product.getmSL());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_CATAGORYID, product.getmCATAGORYID());

        Log.d("categoryIDUpdate","= "+product.getmCATAGORYID());

        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST,"0");


        mDatabase.update(TABLENAME_PRODUCT, values, CL_PD_IDPR + " = ?", new String[]{String.valueOf(product.getmID())});

        Log.d("adapteronclick","UpdateSys true id= "+product.getmID());
    }

    public ArrayList<String> getAllProductID(){

        ArrayList<String> arrayList = new ArrayList<>();

        // Returns the stored idpr text, one entry per row, duplicates included.
        String selectQueryLimit = "SELECT  "+TABLENAME_PRODUCT+"."+CL_PD_IDPR+" FROM " + TABLENAME_PRODUCT;

        Log.d("getallidproduct","sql= "+selectQueryLimit);

        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    String id = cursor.getString(cursor.getColumnIndex(CL_PD_IDPR));
                    Log.d("getallidproduct","id= "+id);
                    arrayList.add(id);

                } while (cursor.moveToNext());
            }
        }
        Log.d("getallidproduct","= "+arrayList.size());
        cursor.close();
        return arrayList;
    }

    /**
     * insert Bill vào sql
     * @param bill
     */

    public void insertBill(Bill bill){
        ContentValues values = new ContentValues();

        // The bill id comes from autoincrement, so no id from the model is written here.
        values.put(CL_B_DATE,bill.getmDATETIME());
        values.put(CL_B_TT,bill.getmTT());

        mDatabase.insert(TABLE_BILL, null, values);
    }

    /**
     * insert KEY chứng thực
     * @param regis_id
     */
    public void insertREGISKEY(String regis_id) {
        Log.d("jsonErrorObject","da nhan trong insertkey");
        ContentValues values = new ContentValues();
        // Each call adds a new row instead of replacing an existing one.
        values.put(CL_R_VALUERG, regis_id);

        mDatabase.insert(TABLE_REGISKEY, null, values);
        Log.d("jsonErrorObject","keyregis insert = true");

    }

    /**
     * get ra gias trị KEY chứng thực
     * @return
     */
    public String getAllRegis() {
        // Stays null when the table has no rows. Otherwise it ends up holding the value from the
        // last row visited.
        String regisid=null;
        String selectQueryLimit = "SELECT  * FROM " + TABLE_REGISKEY;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                   regisid = cursor.getString(cursor.getColumnIndex(CL_R_VALUERG));
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        return regisid;
    }


    /**
     * update lại thông tin một bill hàng.
     * @param billAc
     */
    public void updateContentBill(Bill billAc){
        ContentValues values = new ContentValues();

        // The id is written back unchanged, because the WHERE clause matches that same value.
        values.put(CL_B_ID,billAc.getmID());
        values.put(CL_B_DATE,billAc.getmDATETIME());
        values.put(CL_B_TT,billAc.getmTT());

        mDatabase.update(TABLE_BILL, values, CL_B_ID + " = ?", new String[]{String.valueOf(billAc.getmID())});

    }

    /**
     * delete bill theo ID trong SQl
     * @param id
     */
    public void deleteBill(String id) {
        // Removes only the bill row; item rows have no link to a bill and are left as they are.
        mDatabase.delete(TABLE_BILL, CL_B_ID + " = ?", new String[]{String.valueOf(id)});
        Log.d("ownerMakeBillMain","delete id= "+id);
    }

    /**
     * lấy tất cả hóa đơn
     * @return
     */
    public ArrayList<Bill> getAllBill() {
        ArrayList<Bill> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLE_BILL;

        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Bill ac = new Bill();
                    // The integer id is turned into a string for the model.
                    ac.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_B_ID)));
                    ac.setmDATETIME(cursor.getString(cursor.getColumnIndex(CL_B_DATE)));
                    ac.setmTT(cursor.getString(cursor.getColumnIndex(CL_B_TT)));

                    arrayList.add(ac);

                } while (cursor.moveToNext());
            }
        }
        Log.d("arraylistBill","= "+arrayList.size());
        cursor.close();
        return arrayList;
    }

    /**
     * lấy tất cả bill TT= 0
     * @return
     */
    public ArrayList<Bill> getAllBillTT0() {
        ArrayList<Bill> arrayList = new ArrayList<>();

        // stt is a TEXT column, so SQLite applies text affinity to the literal 0 and the
        // comparison matches rows that hold "0".
        String selectQueryLimit = "SELECT  * FROM " + TABLE_BILL+" WHERE "+CL_B_TT+" = 0";

        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Bill ac = new Bill();
                    ac.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_B_ID)));
                    ac.setmDATETIME(cursor.getString(cursor.getColumnIndex(CL_B_DATE)));
                    ac.setmTT(cursor.getString(cursor.getColumnIndex(CL_B_TT)));

                    arrayList.add(ac);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * insert Item bill vào bên slq
     * @param billAc
     */
    public void insertItemBill(BillAc billAc){
        ContentValues values = new ContentValues();

        values.put(Cl_IB_NAME,billAc.getmNAME());
        values.put(Cl_IB_SL,billAc.getmSL());
        values.put(Cl_IB_IDPRODUCT,billAc.getmIDPRODUCT());
        // The price is stored both as the unit price and as summoney; updateItemBill later
        // replaces summoney with quantity times price.
        values.put(Cl_IB_PRICE,billAc.getmGIA());
        values.put(Cl_IB_SUMMONEY,billAc.getmGIA());
        mDatabase.insert(TABLE_ITENBILL, null, values);

        Log.d("insertBill","insertBillAc true id= "+billAc.getmIDPRODUCT());

    }

    /**
     * update lại từng item Bill theo ID product
     * @param billAc
     */
    public void updateItemBill(BillAc billAc){
        ContentValues values = new ContentValues();

        values.put(Cl_IB_NAME,billAc.getmNAME());

        // sl goes into the row before the empty check below, so an empty quantity is stored as ""
        // while the total is worked out with 0.
        String sl = billAc.getmSL();
        String giar = billAc.getmGIA();

        values.put(Cl_IB_SL,sl);
        values.put(Cl_IB_PRICE,giar);

        if (sl.equals("")){sl="0";}

        // Example: sl "3" and giar "15000" give 3 * 15000.0 = 45000.0, stored as "45000.0". A
        // decimal or non-numeric quantity, or an empty or non-numeric price, throws
        // NumberFormatException before anything is updated.
        float g = Integer.parseInt(sl)*Float.parseFloat(giar);
        Log.d("tieng","update= "+g);
        values.put(Cl_IB_SUMMONEY,""+g);

        // Every item row with this idproduct gets the same values.
        mDatabase.update(TABLE_ITENBILL, values, Cl_IB_IDPRODUCT + " = ?", new String[]{String.valueOf(billAc.getmIDPRODUCT())});

        Log.d("insertBill","update true id= "+billAc.getmIDPRODUCT()+"stt= "+billAc.getmSL());
    }

    /**
     * delete 1 item sản phẩm Bill
     * @param id
     */
    public void deleteItemBill(String id){
        // Removes every item row with this idproduct; the number of deleted rows is only logged.
        int i =mDatabase.delete(TABLE_ITENBILL, Cl_IB_IDPRODUCT + " = ?", new String[]{String.valueOf(id)});
        Log.d("insertBill","deletebillitem= "+id+"row= "+i);
    }

    /**
     * lấy ra tấc cả item hóa đơn
     * @return
     */
    public ArrayList<BillAc> getallBillAc() {
        ArrayList<BillAc> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLE_ITENBILL;

        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    BillAc ac = new BillAc();
                    // mSTT receives the row's local id, not a status.
                    ac.setmSTT(""+cursor.getInt(cursor.getColumnIndex(CL_IB_ID)));
                    ac.setmNAME(cursor.getString(cursor.getColumnIndex(Cl_IB_NAME)));
                    ac.setmSL(cursor.getString(cursor.getColumnIndex(Cl_IB_SL)));
                    ac.setmIDPRODUCT(cursor.getString(cursor.getColumnIndex(Cl_IB_IDPRODUCT)));
                    ac.setmGIA(cursor.getString(cursor.getColumnIndex(Cl_IB_PRICE)));
                    ac.setmTongTien(cursor.getString(cursor.getColumnIndex(Cl_IB_SUMMONEY)));
                    Log.d("tien","gettien= "+ac.getmTongTien());

                    arrayList.add(ac);

                } while (cursor.moveToNext());
            }
        }

        Log.d("acbillsql","acbillsize= "+arrayList.size());
        cursor.close();
        return arrayList;

    }


    /**
     * định dạng số với dấu phân cách hàng nghìn
     * @param number
     * @return
     */
    public String formatDecimal(float number) {
        // The pattern groups digits by three and has no fraction digits, so the float is rounded
        // to a whole number, half to even: 45000.0 becomes "45,000" and 1234.5 becomes "1,234".
        // The separator character comes from the default locale.
        NumberFormat formatter = new DecimalFormat("###,###,###,###");
        return "" + formatter.format(number);
    }

    /**
     * kiếm các idBill
     * @return
     */
    public ArrayList<String> getIdBill(){
        ArrayList<String> arrayList = new ArrayList<>();

        // Returns the local bill ids as strings, in the order SQLite yields them.
        String selectQueryLimit = "SELECT "+TABLE_BILL+"."+CL_B_ID+" FROM " + TABLE_BILL;

        Log.d("sqlcomand","sql= "+selectQueryLimit);

        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    arrayList.add(""+cursor.getInt(cursor.getColumnIndex(CL_B_ID)));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * lấy data json catagory bên server
     */

    public void getDataJsonCatagoryToService() {
        // The thread only builds and queues the request. Volley runs the network call on its own
        // threads and by default delivers onResponse and onErrorResponse on the main thread, so
        // insertCatagory runs there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://catalog.example/ws/category/get";
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sizejsonarrcate","response= "+response.toString());
                        try {
                            // A missing "category" array, or an "id" that is not a number (read
                            // with getInt for the log), throws JSONException and ends the loop;
                            // categories already inserted stay in the table.
                            JSONArray jsonArraycata =response.getJSONArray("category");
                            // Parsing json
                            Log.d("sizejsonarrcate","owner= "+jsonArraycata.length());

                            for (int i = 0; i < jsonArraycata.length(); i++) {
                                Catagory catagory = new Catagory();
                                JSONObject jscata = jsonArraycata.getJSONObject(i);
                                // Only id and name are copied from each JSON object; the other
                                // category fields keep whatever a new Catagory holds.
                                catagory.setmNAMEID(jscata.getString("id"));

                                Log.d("itemcatagory","id= "+jscata.getInt("id"));

                                catagory.setmNAME(jscata.getString("name"));

                                // Rows are appended without checking for existing cateid values,
                                // and the table has no unique constraint, so each fetch adds a
                                // full set unless deleteAllProduct has cleared the table first.
                                insertCatagory(catagory);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, and nothing is written.
                        Log.e("error", "getDataJsonProduct= " + error.toString());
                    }
                });
                // AddToRequestQueue
                AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
            }
        }).start();
    }


    public void insertCatagory(Catagory catagory) {
        ContentValues values = new ContentValues();

        values.put(CL_CG_NAME_ID, catagory.getmNAMEID());
        values.put(CL_CG_NAME, catagory.getmNAME());
        // Name and parent name are stored in ConvertText form, while level and parent id are
        // stored as given; getListCatagory orders by parent name, level and name.
        values.put(CL_CG_CATENAMEVN, ConvertVnToEn.ConvertText(catagory.getmNAME()));
        values.put(CL_CG_LVL, catagory.getmLever());
        values.put(CL_CG_PARENTNAME, ConvertVnToEn.ConvertText(catagory.getmParentName()));
        values.put(CL_CG_PARENTID, catagory.getmParentID());


        mDatabase.insert(TABLE_CATAGRY, null, values);

        Log.d("insertcatagory","insertCategory id= "+catagory.getmNAME());

    }

    /**
     * lấy tất cả sản phẩm trong bảng product
     * @return
     */

    public ArrayList<Product> getListAllProduct( int	limit , int set	) {
        // Reads every product row with no sort order; unlike getListProductLimit, it does not copy
        // the quantity into the model.
        ArrayList<Product> arrayList = new ArrayList<>();

        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT;
        Log.d("sqlcomand","sql= "+selectQueryLimit);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Product pr = new Product();
                    // idpr is TEXT but is read with getInt, so SQLite converts it: "007" comes
                    // back as "7", and text that is not a number becomes "0".
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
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
        }
        cursor.close();
        return arrayList;
    }

    /**
     * lấy sản phẩm trong bảng product theo trang, sắp xếp theo tên
     * @return
     */

    public ArrayList<Product> getListProductLimit( int	limit , int set	) {
        ArrayList<Product> arrayList = new ArrayList<>();

        // limit and set go straight into the SQL as ints; for example, limit 20 and set 40 return
        // rows 41 to 60 in namevn order.
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT + " ORDER BY "+CL_PD_NAMEVN+" ASC LIMIT "+limit+" OFFSET "+set;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Product pr = new Product();
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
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
        }
        cursor.close();
        return arrayList;
    }

    /**
     * lấy tất cả ID của product
     * @return
     */
    public ArrayList<String> getlistIDProduct(){
        ArrayList<String> arrayList = new ArrayList<>();


        // Returns local autoincrement ids, unlike getAllProductID, which returns idpr values.
        String selectQueryLimit = "SELECT "+TABLENAME_PRODUCT+"."+CL_PD_ID+" FROM " + TABLENAME_PRODUCT;
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    arrayList.add(""+cursor.getInt(cursor.getColumnIndex(CL_PD_ID)));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }




    public ArrayList<Product> getListProductWithName (String txtname,int	limit , int set	){
        ArrayList<Product> arrayList = new ArrayList<>();
        // replasetxt builds the whole SQL text, including the search words, page size and offset.
        String sql = replasetxt(txtname,limit,set);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Product pr = new Product();
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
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
        }
        cursor.close();
        return arrayList;


    }
    public ArrayList<Product> getListProductWithNameAndCate (String txtname,String nameIdCate, int	limit , int set	){
        ArrayList<Product> arrayList = new ArrayList<>();
        // The argument order differs from this method's own: replasetxtcategory takes the category
        // id first.
        String sql = replasetxtcategory(nameIdCate,txtname,limit,set);
        Log.d("sqllietproduccate","sqllietproduccate= "+sql);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Product pr = new Product();
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
                    pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));
                    // This is the only product reader that copies namevn into the model.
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
        }
        Log.d("StingSql","size arraylist= "+arrayList.size());
        cursor.close();
        return arrayList;


    }
    /**
     * chuoi sql tim kiem
     * @param txtname
     * @return
     */
    public String replasetxt(String txtname,int	limit , int set	){
        // Example: if ConvertText returns "loc gio", with limit 20 and set 0 the query becomes
        // SELECT * FROM dbproduct Where namevn Like '%loc%' and namevn Like '%gio%' ORDER BY
        // namevn ASC LIMIT 20 OFFSET 0, so every word must appear, in any order.
        String strsereach = "SELECT  * FROM "+ TABLENAME_PRODUCT +" Where "+ CL_PD_NAMEVN+" Like '%";
        String str3 = "%' ORDER BY "+CL_PD_NAMEVN+" ASC LIMIT "+limit+" OFFSET "+set;
        // escape dấu nháy đơn trong chuỗi tìm kiếm
        String str2 = ConvertVnToEn.ConvertText(txtname).replace("'","''").replace(" ","%' and "+ CL_PD_NAMEVN+ " Like '%");
        // Quotes are doubled before spaces are replaced, so the quotes added by the replacement
        // stay unescaped. Two spaces in a row produce a Like '%%' term, which matches every row.
        return strsereach+str2+str3;
    }

    /**
     * chuoi sql tim kiem theo category
     * @param txtname
     * @return
     */
    public String replasetxtcategory(String nameIdCate,String txtname,int	limit , int set	){
        // sqlEscapeString wraps the id in single quotes and doubles any quotes inside it, so the
        // id is compared as text with catagoryid. A null id becomes the text "null" through
        // String.valueOf.
        String strsereach = "SELECT  * FROM "+ TABLENAME_PRODUCT +" Where "+ CL_PD_CATAGORYID+" = "+DatabaseUtils.sqlEscapeString(String.valueOf(nameIdCate))+" AND "+CL_PD_NAMEVN+" Like '%";
        String str2 = "%' ORDER BY "+CL_PD_NAMEVN+" ASC LIMIT "+limit+" OFFSET "+set;
        // The search words are converted, quote-doubled and split on spaces in the same way as in
        // replasetxt.
        return strsereach+ConvertVnToEn.ConvertText(txtname).replace("'","''").replace(" ","%' and "+ CL_PD_NAMEVN+ " Like '%")+str2;
    }

    public ArrayList<Product> test (String txtname,String nameIdCate){
        ArrayList<Product> arrayList = new ArrayList<>();
        // Reads every product row, with no filter and no ordering.
        String sql = "SELECT  * FROM "+ TABLENAME_PRODUCT;
        Log.d("StingSql","sqllietproduccate= "+sql);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Product pr = new Product();
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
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
        }
        cursor.close();
        return arrayList;


    }

    /**
     * lấy ra catagory
     * @return
     */
    public ArrayList<Catagory> getListCatagory(){
        ArrayList<Catagory> arrayList = new ArrayList<Catagory>();

        // Rows are ordered by parent name, then level, then name, all compared as text.
        String selectQueryLimit = "SELECT  * FROM " + TABLE_CATAGRY + " ORDER BY "+CL_CG_PARENTNAME+" ASC , "+CL_CG_LVL+" ASC , "+CL_CG_NAME+" ASC";

        // A fixed entry with id and cateid "0" is always placed first, ahead of the database rows.
        // The returned list is therefore never empty, and database rows start at position 1.
        Catagory catagory = new Catagory();
        catagory.setmID("0");
        catagory.setmNAME("Tìm tất cả nhóm hàng");
        catagory.setmNAMEID("0");
        catagory.setmLever("2");
        catagory.setmParentID("111111111111");

        arrayList.add(catagory);

        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Catagory ca = new Catagory();
                    ca.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_CG_ID)));
                    ca.setmNAMEID(""+cursor.getString(cursor.getColumnIndex(CL_CG_NAME_ID)));
                    ca.setmNAME(cursor.getString(cursor.getColumnIndex(CL_CG_NAME)));
                    ca.setmLever(cursor.getString(cursor.getColumnIndex(CL_CG_LVL)));
                    ca.setmParentName(cursor.getString(cursor.getColumnIndex(CL_CG_PARENTNAME)));
                    ca.setmParentID(cursor.getString(cursor.getColumnIndex(CL_CG_PARENTID)));

                    arrayList.add(ca);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * lấy ra tất cả các sản phẩm có trạng thái là 1
     * @return
     */
    public ArrayList<Product> getListProducforBill(){
        ArrayList<Product> arrayList = new ArrayList<Product>();
        Log.d("asqlcomandlistbill", "chay vao day roi");

        // Same text-affinity rule as in getAllBillTT0: the literal 1 matches rows whose status
        // holds "1".
        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT +" WHERE "+CL_PD_STATUST+" = 1";
        Log.d("asqlcomandlistbill","sql= "+selectQueryLimit);
        mDatabase = this.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    Product pr = new Product();
                    // Unlike the other product readers, mID here is the local autoincrement id,
                    // which is the value updateBillwitho matches on.
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_ID)));

                    pr.setmName(cursor.getString(cursor.getColumnIndex(CL_PD_NAME)));

                    pr.setmNAMECODE(cursor.getString(cursor.getColumnIndex(CL_PD_NAME_CODE)));
                    pr.setmCATAGORY(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORY)));
                    pr.setmCATAGORYID(cursor.getString(cursor.getColumnIndex(CL_PD_CATAGORYID)));
                    pr.setmORIGIN(cursor.getString(cursor.getColumnIndex(CL_PD_ORIGIN)));
                    pr.setmMANUFACTURER(cursor.getString(cursor.getColumnIndex(CL_PD_MANUFACTURER)));
                    pr.setmPRICE(cursor.getString(cursor.getColumnIndex(CL_PD_PRICE)));
                    pr.setmDES(cursor.getString(cursor.getColumnIndex(CL_PD_DES)));
                    pr.setmSTT(cursor.getString(cursor.getColumnIndex(CL_PD_STATUST)));
                    Log.d("billsql","gia= "+pr.getmPRICE());

                    arrayList.add(pr);

                } while (cursor.moveToNext());
            }
        }
        Log.d("billsql","billsize= "+arrayList.size());
        cursor.close();
        return arrayList;
    }

    /**
     * lấy ra product theo idproduct
     * @param idproduc
     * @return
     */
    public Product getArrayProductWithIDPRODUCT(String idproduc){

        // Returned even when no row matches, so the caller gets an empty Product rather than null.
        // If several rows share the idpr, the fields come from the last one.
        Product pr = new Product();

        String selectQueryLimit = "SELECT  * FROM " + TABLENAME_PRODUCT + " WHERE "+CL_PD_IDPR+" = ?";
        Log.d("sqlcomand","sql= "+selectQueryLimit);
        mDatabase = this.getWritableDatabase();
        // The id is bound as a query argument, not spliced into the SQL text.
        Cursor cursor = mDatabase.rawQuery(selectQueryLimit, new String[]{String.valueOf(idproduc)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    pr.setmID(""+cursor.getInt(cursor.getColumnIndex(CL_PD_IDPR)));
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
        }
        cursor.close();
        return pr;
    }
    /**
     * update sản phẩm theo idproduct
     * @param product
     */
    public void updateProduct(Product product) {
        // Writes some of the columns, matched by idpr, including the status from the model;
        // productcode, catagoryid and namevn keep their stored values.
        ContentValues values = new ContentValues();

        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST,product.getmSTT());
        values.put(CL_PD_SL, product.getmSL());

        mDatabase.update(TABLENAME_PRODUCT, values, CL_PD_IDPR + " = ?", new String[]{String.valueOf(product.getmID())});

        Log.d("adapteronclick","Insert true id= "+product.getmID()+"stt= "+product.getmSTT());
    }

    /**
     * Matches on cateid and rewrites every stored field, including the ConvertText forms of the
     * name and parent name.
     */
    public void updateCatagory(Catagory product) {
        ContentValues values = new ContentValues();

        values.put(CL_CG_NAME, product.getmNAME());
        values.put(CL_CG_NAME_ID, product.getmNAMEID());
        Log.d("categoryupdate","product name = "+product.getmNAME());

        values.put(CL_CG_CATENAMEVN,ConvertVnToEn.ConvertText(product.getmNAME()));
        values.put(CL_CG_LVL,product.getmLever());
        values.put(CL_CG_PARENTNAME,ConvertVnToEn.ConvertText(product.getmParentName()));
        values.put(CL_CG_PARENTID, product.getmParentID());


        mDatabase.update(TABLE_CATAGRY, values, CL_CG_NAME_ID + " = ?", new String[]{String.valueOf(product.getmNAMEID())});

        Log.d("updatecatagory","Insert true id= "+product.getmNAMEID() + "name category= " +product.getmNAME());
    }

    /**
     * xóa sản phẩm theo id
     * @param id
     */
    public void deleteproduct(String id) {
        // Deletes by the local autoincrement id, unlike deleteProduct, which matches idpr.
        mDatabase.delete(TABLENAME_PRODUCT, CL_PD_ID + " = ?", new String[]{String.valueOf(id)});
    }
    public void deleteCategory(String id) {
        // Deletes every category row whose cateid equals the given id.
        mDatabase.delete(TABLE_CATAGRY, CL_CG_NAME_ID + " = ?", new String[]{String.valueOf(id)});
    }
    /**
     * update product theo id, đặt lại trạng thái về 0
     * @param product
     */
    public void updateBillwitho(Product product) {
        // Matches on the local id, the value getListProducforBill puts into mID, and writes status
        // "0", which removes the product from that list.
        ContentValues values = new ContentValues();

        values.put(CL_PD_NAME, product.getmName());
        values.put(CL_PD_CATAGORY, product.getmCATAGORY());
        values.put(CL_PD_ORIGIN, product.getmORIGIN());
        values.put(CL_PD_MANUFACTURER, product.getmMANUFACTURER());
        values.put(CL_PD_PRICE, product.getmPRICE());
        values.put(CL_PD_DES, product.getmDES());
        values.put(CL_PD_STATUST,"0");


        mDatabase.update(TABLENAME_PRODUCT, values, CL_PD_ID + " = ?", new String[]{String.valueOf(product.getmID())});

        Log.d("adapteronclick","Insert true id= "+product.getmID()+"stt= "+product.getmSTT());
    }

}
