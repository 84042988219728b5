/*
 * Shows products from the local database in an expandable list, filtered by a search text and a
 * category spinner, and loads more rows in pages of 100 as the user scrolls down. onResume loads
 * the first unfiltered page and the category list, and resets the "search" preferences. The
 * spinner and query-text listeners replace the list with a fresh first page. The scroll listener
 * appends the next page, using the query and category stored in those preferences. intpull holds
 * the offset of the next page, while firload and onload track the top visible row so that
 * scrolling back up does not load more; every adapter built here gets the id of the latest bill.
 */
package com.dranotra.hkmoto.Activity;

import android.app.ExpandableListActivity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotra.hkmoto.Adapter.AdapterCatagory;
import com.dranotra.hkmoto.Adapter.pullProuductAdapter;
import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Bill;
import com.dranotra.hkmoto.Model.Catagory;
import com.dranotra.hkmoto.Model.Product;
import com.dranotra.hkmoto.Proccesser.ProccesserSharePreferent;
import com.dranotra.hkmoto.R;

import java.util.ArrayList;

public class ActivityProduct extends ExpandableListActivity implements View.OnClickListener {
    /**
     * Adapter currently on the list; it is rebuilt whenever the product list is replaced, and only
     * notified when the scroll listener appends rows.
     */
    pullProuductAdapter adapter;
    ExpandableListView mPullToRefreshListView;
    /**
     * Rows behind the current adapter; the scroll listener appends to this list, so it has to be
     * the same list the adapter was built with.
     */
    ArrayList<Product> arrayListproduct;
    /**
     * Categories in spinner order; the spinner listener treats position 0 as no category filter.
     */
    ArrayList<Catagory> arrayListCatagory;
    AdapterCatagory adapterCatagotry;
    ProcceserDataSql procceserDataSql;
    // Paging state for the product list
    int intpull = 100;
    /**
     * Largest first-visible row index seen while scrolling down; onScroll compares against it to
     * tell upward from downward movement.
     */
    int firload = 1;
    /**
     * Whether the next touch scroll may fetch another page; cleared when the list has moved back
     * up above firload.
     */
    boolean onload = true;
    Spinner spn;
    /**
     * Id of the last bill from getAllBill, left null when there are no bills; passed to every
     * product adapter.
     */
    String idbill;
    SearchView edtsearch;
    /**
     * The "search" preferences hold the current text under "searchtext" and the category id under
     * "spinnerseach"; the scroll listener reads both to fetch further pages.
     */
    SharedPreferences   searchSharefre;
    SharedPreferences.Editor  editorsearch;
    ProccesserSharePreferent proccesserSharePreferent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listproduct);

        // ExpandableListActivity finds this list in the layout by the framework list id.
        mPullToRefreshListView = getExpandableListView();
        edtsearch = (SearchView) findViewById(R.id.edtsearch);
        spn = (Spinner)findViewById(R.id.spncatagory);
        Typeface.createFromAsset(getAssets(), "font/helveticaneuelight.ttf");

        // Expanding the SearchView shows its text field at once; clearing focus afterwards keeps
        // the keyboard from opening on start.
        edtsearch.setIconified(false);
        edtsearch.clearFocus();
        searchSharefre = getSharedPreferences("search",MODE_PRIVATE);
        editorsearch = searchSharefre.edit();
        // Category "0" and an empty text mean the first scroll loads are unfiltered.
        editorsearch.putString("spinnerseach","0");
        editorsearch.putString("searchtext","");
        editorsearch.commit();

        procceserDataSql = new ProcceserDataSql(ActivityProduct.this);
        procceserDataSql = new ProcceserDataSql(ActivityProduct.this);
        ArrayList<Bill>arr = procceserDataSql.getAllBill();
        // The newest bill is taken as the last element, e.g. index 2 when there are three bills.
        if(arr.size()>0){
             idbill = arr.get(arr.size()-1).getmID();
        }
        // Returning true consumes every key event sent to the SearchView itself; the listener only
        // logs the key code.
        edtsearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d( "onkey", "keycode= " + keyCode );
                return true;
            }
        });
        // The text field inside the SearchView is looked up by its framework id
        int searchViewPlateId = edtsearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchPlateEditText = (EditText) edtsearch.findViewById(searchViewPlateId);
        // The editor action only logs a non-empty search submit and consumes it; the list is
        // actually filtered in the query-text listener below.
        searchPlateEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString())) {
                    Log.d( "searchkey", "seach ok");
                }
                return true;
            }
        });

        proccesserSharePreferent = new ProccesserSharePreferent(ActivityProduct.this);
        // Picking a category reloads the first 100 rows for the saved text, resets paging, and
        // records the category in two places: the "search" preferences used by scrolling and
        // ProccesserSharePreferent used by the query listener.
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                    intpull = 0;
                    onload = true;
                    firload = 1;
                    String caseID = arrayListCatagory.get(position).getmNAMEID();
                    arrayListproduct.clear();
                    String keysearch = searchSharefre.getString("searchtext","");
                    // Position 0 filters by name only; any other position also filters by that
                    // category's id.
                    if(position !=0) {
                        arrayListproduct = procceserDataSql.getListProductWithNameAndCate(keysearch.trim(),caseID,100,0);
                        adapter = new pullProuductAdapter(ActivityProduct.this, arrayListproduct,idbill);
                    }else {
                        arrayListproduct = procceserDataSql.getListProductWithName(keysearch.trim(),100, 0);
                        adapter = new pullProuductAdapter(ActivityProduct.this, arrayListproduct,idbill);
                    }
                    editorsearch.putString("spinnerseach",caseID);
                    editorsearch.commit();
                    // With offset 100 the next scroll load fetches rows 100 to 199.
                    intpull = 100;
                    proccesserSharePreferent.setSaveSharePreferentSeachCategory(arrayListCatagory.get(position).getmNAMEID().trim());
                    ActivityProduct.this.setListAdapter( adapter);
                    adapterCatagotry.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                                       @Override
                                                       public void onScrollStateChanged(AbsListView view, int scrollState) {

                                                           ArrayList<Product>arred = new ArrayList<Product>();
                                                           // A page is fetched only when a finger-drag scroll
                                                           // starts while onload is set, that is, when the last
                                                           // onScroll did not see upward movement.
                                                           if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL&&onload) {
                                                               String keysearch = searchSharefre.getString("searchtext","");
                                                               String keyspinner = searchSharefre.getString("spinnerseach","0");
                                                               // Category id "0" means no category filter, the
                                                               // value written in onCreate and onResume.
                                                               if(keyspinner.trim().equals("0")) {
                                                                   arred = procceserDataSql.getListProductWithName(keysearch.trim(), 100, intpull);
                                                               }else {
                                                                   arred = procceserDataSql.getListProductWithNameAndCate(keysearch.trim(),keyspinner,100,intpull);
                                                               }
                                                               // The offset moves one page ahead whether or not
                                                               // rows came back, e.g. 100 becomes 200 after the
                                                               // second page.
                                                               intpull = intpull + 100;
                                                               view.clearFocus();

                                                               // Appending to the adapter's own list and notifying
                                                               // it keeps the rows already shown.
                                                               for (int i = 0; i < arred.size(); i++) {
                                                                   arrayListproduct.add(arred.get(i));
                                                               }
                                                               adapter.notifyDataSetChanged();
                                                           }
                                                       }

                                                       @Override
                                                       public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                           // Row 0 at the top always re-enables loading. A top
                                                           // row below the recorded maximum means the user
                                                           // scrolled up, which blocks loading. Otherwise the
                                                           // maximum moves down. Example: with firload 40, row
                                                           // 35 on top sets onload false; row 50 sets firload
                                                           // to 50 and onload true.
                                                           if(firstVisibleItem ==0){
                                                               onload = true;
                                                           }else if(firstVisibleItem<firload){
                                                               onload = false;
                                                           }else {
                                                               firload = firstVisibleItem;
                                                               onload = true;
                                                           }
                                                       }
                                                   }
        );
        edtsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only resets paging; returning false leaves the SearchView's default
                // submit handling in place.
                intpull = 0;
                onload = true;
                firload = 1;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change rebuilds the first page from the new text and the category
                // saved in ProccesserSharePreferent. It then stores the text so that scroll loads
                // use it too.
                intpull = 0;
                onload = true;
                firload = 1;
                adapter = null;
                if(arrayListproduct !=null){
                    arrayListproduct.clear();
                }
                String id = proccesserSharePreferent.getSaveSharePreferentSeachCategory();
                if(id.trim().equals("0")){
                    arrayListproduct = procceserDataSql.getListProductWithName(String.valueOf(newText),100,0);
                }else {
                    arrayListproduct = procceserDataSql.getListProductWithNameAndCate(String.valueOf(newText),id,100,0);
                }
                // The offset starts at the number of rows returned, e.g. 100 for a full page or 37
                // for a partial one.
                intpull = arrayListproduct.size();
                adapter = new pullProuductAdapter(ActivityProduct.this, arrayListproduct,idbill);
                ActivityProduct.this.setListAdapter( adapter);
                adapter.notifyDataSetChanged();

                editorsearch.putString("searchtext",newText);
                editorsearch.commit();
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Each return to this screen reloads the first 100 products without filters and rebuilds the
     * category spinner. It also clears the stored text and category, and the search box.
     */
    @Override
    protected void onResume() {
        super.onResume();
        firload = 1;
        arrayListproduct = procceserDataSql.getListProductLimit(100,0);
        adapter = new pullProuductAdapter(this, arrayListproduct,idbill);
        this.setListAdapter(adapter);
        arrayListCatagory = procceserDataSql.getListCatagory();
        for(int i=0;i<arrayListCatagory.size();i++){

            Catagory catagory = arrayListCatagory.get(i);
            Log.d("nameCategory"," name= "+catagory.getmNAME()+" level= "+catagory.getmLever()+" parentName = "+catagory.getmParentName());
        }
        // A new category adapter is set on each resume, so the spinner lists the current
        // categories.
        adapterCatagotry = new AdapterCatagory(this,arrayListCatagory);
        spn.setAdapter(adapterCatagotry);

        searchSharefre = getSharedPreferences("search",MODE_PRIVATE);
        editorsearch = searchSharefre.edit();
        editorsearch.putString("spinnerseach","0");
        editorsearch.putString("searchtext","");
        editorsearch.commit();

        edtsearch.setQuery("", false);
        edtsearch.clearFocus();
    }

    /**
     * Resets the saved category to "0" so that the next instance of this screen starts unfiltered
     * in the query listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        intpull = 100;
        proccesserSharePreferent.setSaveSharePreferentSeachCategory("0");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both key handlers only log the key and then pass the event on to default handling.
        Log.d( "keydown", "key= " + keyCode );
        if (keyCode == 189) {
            Log.d( "keydown", "key= " + keyCode );
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("Keycode","keycode = "+keyCode+ "event= "+event.getKeyCode());

        return super.onKeyUp(keyCode, event);

    }
}
