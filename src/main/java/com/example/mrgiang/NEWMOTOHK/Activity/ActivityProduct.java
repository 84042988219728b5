/*
 * Shows the local product catalogue as a searchable list that loads 100 rows at a time, filtered
 * by a category spinner and a search box. onResume loads the first unfiltered page and builds the
 * spinner, so the spinner listener depends on it having run first. Picking a category or changing
 * the query rebuilds the list from offset 0. A finger-drag scroll appends the next page, using the
 * filter stored in the "search" preferences and the offset in intpull. The query listener takes
 * the category from ProccesserSharePreferent, while the scroll loader reads "spinnerseach", so the
 * spinner writes to both.
 */
package com.example.mrgiang.NEWMOTOHK.Activity;

import android.app.ExpandableListActivity;
import android.content.Context;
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

import com.example.mrgiang.NEWMOTOHK.Adapter.AdapterCatagory;
import com.example.mrgiang.NEWMOTOHK.Adapter.pullProuductAdapter;
import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.Bill;
import com.example.mrgiang.NEWMOTOHK.Model.Catagory;
import com.example.mrgiang.NEWMOTOHK.Model.Product;
import com.example.mrgiang.NEWMOTOHK.Proccesser.ProccesserSharePreferent;
import com.example.mrgiang.NEWMOTOHK.R;

import java.util.ArrayList;

public class ActivityProduct extends ExpandableListActivity implements View.OnClickListener{
	ArrayList<Product> arrayListproduct;
	ExpandableListView mPullToRefreshListView;
	ProcceserDataSql procceserDataSql;
	SearchView edtsearch;
	AdapterCatagory adapterCatagotry;
	pullProuductAdapter adapter;
	Spinner spn;
	String idbill;
	ArrayList<Catagory> arrayListCatagory;
	/**
	 * intpull is the offset of the next page the scroll loader fetches. firload is the largest
	 * first-visible index seen since the last reset, and it is used to detect scrolling back up.
	 */
	int intpull =100, firload = 1;
	/**
	 * Scroll loading runs only while this is true. onScroll clears it when the user moves back up
	 * the list.
	 */
	boolean onload = true;
	SharedPreferences searchSharefre;
	SharedPreferences.Editor editorsearch;
	ProccesserSharePreferent proccesserSharePreferent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listproduct);
		mPullToRefreshListView = (ExpandableListView)this.getExpandableListView();
		edtsearch = (SearchView) findViewById(R.id.edtsearch);
		spn = (Spinner)findViewById(R.id.spncatagory);
		Typeface mycuType3 = Typeface.createFromAsset(getAssets(), "font/helveticaneuelight.ttf");
		edtsearch.setIconified(false);
		edtsearch.clearFocus();
		// Each new instance starts with no search text and category "0", so scroll paging begins
		// unfiltered.
		searchSharefre = getSharedPreferences("search", Context.MODE_PRIVATE);
		editorsearch = searchSharefre.edit();
		procceserDataSql = new ProcceserDataSql(this);
		editorsearch.putString("spinnerseach", "0");
		editorsearch.putString("searchtext", "");
		editorsearch.commit();
		procceserDataSql = new ProcceserDataSql(ActivityProduct.this);
		// get DonHangID
		ArrayList<Bill> arr = procceserDataSql.getAllBill();
		// The newest bill is the last element; if there are no bills, idbill stays null. Every
		// adapter built here receives idbill.
		if (arr.size() > 0) {
			Bill bl = arr.get(arr.size() - 1);
			idbill = bl.getmID();
		}
	edtsearch.setOnKeyListener(new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.d("onkey" , "keycode= "+ keyCode);
			return true;
		}
	});
			// The SearchView's inner text field is found by its framework id name so an
			// editor-action listener can be attached to it.
			final int  searchViewPlateId = edtsearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			EditText searchPlateEditText = (EditText) edtsearch.findViewById(searchViewPlateId);
		searchPlateEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString())) {
					Log.d("searchkey","seach ok");
				}

				// Returning true marks every editor action as handled; the search key only logs.
				return true;
			}
		});
		proccesserSharePreferent = new ProccesserSharePreferent(this);
		spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Paging state is reset because the list is about to be replaced from offset 0.
				intpull = 0;
				onload = true;
				firload = 1;
				// The position indexes arrayListCatagory, the same list the spinner adapter was
				// built from in onResume.
				String caseID = arrayListCatagory.get(position).getmNAMEID();
				arrayListproduct.clear();
				// Position 0 means all categories; both branches keep the current search text.
				String keysearch = searchSharefre.getString(
						"searchtext", "");
				if (position != 0) {
					arrayListproduct = procceserDataSql
							.getListProductWithNameAndCate(
									keysearch.trim(), caseID, 100, 0);
					adapter = new pullProuductAdapter(
							ActivityProduct.this, arrayListproduct,
							idbill);
				} else {
					arrayListproduct = procceserDataSql
							.getListProductWithName(keysearch.trim(), 100, 0);
					adapter = new pullProuductAdapter(
							ActivityProduct.this, arrayListproduct,
							idbill);
				}
				// The scroll loader reads this key to keep paging inside the chosen category.
				editorsearch.putString("spinnerseach", caseID);
				editorsearch.commit();
				// The first page fetched 100 rows, so the next scroll page starts at 100.
				intpull = 100;
				// This copy is the one onQueryTextChange reads, so later searches stay in this
				// category.
				proccesserSharePreferent.setSaveSharePreferentSeachCategory(arrayListCatagory.get(position).getmNAMEID().trim());
				ActivityProduct.this.setListAdapter(adapter);
				adapterCatagotry.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {

				ArrayList<Product> arred = new ArrayList<Product>();
				// Loading happens only when a finger drag begins; flings and idle states add
				// nothing.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					String keysearch = "";
					String keyspinner = "";
					keysearch = searchSharefre.getString("searchtext", "");
					keyspinner = searchSharefre.getString("spinnerseach", "0");
					// onload is false after the user has scrolled upward, so scrolling back does
					// not load another page.
					if (onload == true) {
						if (keyspinner.trim().equals("0")) {
							arred = procceserDataSql
									.getListProductWithName(
											keysearch.trim(), 100,
											intpull);
						} else {
							arred = procceserDataSql
									.getListProductWithNameAndCate(
											keysearch.trim(), keyspinner,
											100, intpull);
						}
						// The offset grows by a fixed 100 per fetch: from 100 it reads rows
						// 100–199, then it moves to 200.
						intpull += 100;
						view.clearFocus();
						// New rows are appended to the list the current adapter holds, then the
						// adapter is told to redraw.
						for (int i = 0; i < arred.size(); i++) {
							arrayListproduct.add(arred.get(i));
						}
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(android.widget.AbsListView view,
								 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Reaching the top always re-enables loading.
				if (firstVisibleItem == 0) {
					onload = true;
				} else {

					// For example, if firload is 20 and the first visible item becomes 15, loading
					// stops; moving to 25 sets firload to 25 and loading resumes.
					if (firstVisibleItem < firload) {
						onload = false;
					} else {
						firload = firstVisibleItem;
						onload = true;
					}
				}
			}
		});
		edtsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting only resets paging. Returning false leaves default handling to the
				// SearchView.
				intpull = 0;
				onload = true;
				firload = 1;
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// The list is re-queried on every text change, starting again from offset 0.
				intpull = 0;
				onload = true;
				firload = 1;
				adapter = null;
				if(arrayListproduct!=null){
					arrayListproduct.clear();
				}

				// "0" means all categories; the spinner's listener sets this value and onDestroy
				// resets it.
				String id = proccesserSharePreferent.getSaveSharePreferentSeachCategory();
				if (id.trim().equals("0")) {
					arrayListproduct = procceserDataSql
							.getListProductWithName(
									String.valueOf(newText), 100,
									0);
				} else {
					arrayListproduct = procceserDataSql
							.getListProductWithNameAndCate(
									String.valueOf(newText), id,
									100,0);
				}
				// The next scroll offset is the number of rows actually returned. For example, 37
				// matches make scrolling continue from 37.
				intpull = arrayListproduct.size();
				adapter = new pullProuductAdapter(
						ActivityProduct.this, arrayListproduct,
						idbill);
				ActivityProduct.this.setListAdapter(adapter);
				adapter.notifyDataSetChanged();
				// The spinner and scroll paths read the text saved here.
				editorsearch.putString("searchtext",newText);
				editorsearch.commit();
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first unfiltered page and the category list are reloaded each time the activity
		// comes back to the foreground.
		firload = 1;
		arrayListproduct = procceserDataSql
				.getListProductLimit(100, 0);
		adapter = new pullProuductAdapter(ActivityProduct.this, arrayListproduct, idbill);
		ActivityProduct.this.setListAdapter(adapter);
		arrayListCatagory = procceserDataSql.getListCatagory();
		for (int i = 0; i<arrayListCatagory.size(); i++) {
			Catagory catagory = arrayListCatagory.get(i);
			Log.d("nameCategory"," name= " + catagory.getmNAME() + " level= " +catagory.getmLever() + " parentName = "+ catagory.getmParentName());
		}
		adapterCatagotry = new AdapterCatagory(this, arrayListCatagory);
		spn.setAdapter(adapterCatagotry);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		intpull = 100;
		// The category is reset so that a later instance does not start with a stale filter.
		proccesserSharePreferent.setSaveSharePreferentSeachCategory("0");
	}

	 /**
	  * Each key press is logged and then passed on to default handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 Log.d("keydown","key= "+ keyCode);
		 if (keyCode ==189) {
			 Log.d("keydown","key= "+ keyCode);
		}
		 return super.onKeyDown(keyCode, event);
	    }
	 

	 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		 Log.d("Keycode", "keycode = " + keyCode + "event= " + event.getKeyCode());
         return super.onKeyUp(keyCode, event);
	 }
	
	
}
