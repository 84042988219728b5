/*
 * Sets a parent name on each category and saves it. A level "1" category takes its own name; any
 * other category takes the name of the entry whose name id equals its parent id. Both are
 * converted by ConvertVnToEn to lowercase unaccented text, and the lookup scans the list given to
 * the constructor.
 */
package com.dranotra.hkmoto.Proccesser;

import android.app.Activity;
import android.util.Log;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Catagory;

import java.util.ArrayList;

/*
 * sap xep loai hang
 */
public class SortCategory {
	ArrayList<Catagory> arrayList = new ArrayList<Catagory>();
	ProcceserDataSql procceserDataSql;

	public SortCategory(ArrayList<Catagory> arrayList, Activity activity) {
		this.arrayList = arrayList;// array list catagory
		procceserDataSql = new ProcceserDataSql(activity);
	}

	// tim ten parent name trong catalog
	public void sortCategory() {// kiem tra thong tin cha
		Log.d("sortCategory", "vao day roi ok");
		for (int i = 0; i < arrayList.size(); i++) {
			Catagory catagory = arrayList.get(i);
			if (catagory.getmLever().equals("1")) {// level cha
				catagory.setmParentName(ConvertVnToEn.ConvertText(catagory.getmNAME()));
			} else {// level con
				Log.d("sortlevel", "convername parenname= "
						+ ConvertVnToEn.ConvertText(
								findParentName(catagory.getmParentID()))
						+ " name " + catagory.getmNAME() + "parent id = "
						+ catagory.getmParentID());
				// findParentName has already converted the name, so a second ConvertText pass
				// leaves it unchanged.
				catagory.setmParentName(ConvertVnToEn.ConvertText(findParentName(catagory
						.getmParentID())));// tim name parent
			}
			procceserDataSql.updateCatagory(catagory);// update xuong db
		}
	}

	private String findParentName(String parentID) {
		// Returned when no entry matches, and stored as "nomal" after the lowercasing conversion.
		String parentName = "Nomal";
		Log.d("sizearray", "size= " + arrayList.size());
		for (int i = 0; i < arrayList.size(); i++) {
			Catagory catagory = arrayList.get(i);// category
			// Trimmed comparison, so parent id " 5" matches name id "5". The first match ends the
			// scan.
			if (parentID.trim().equals(arrayList.get(i).getmNAMEID().trim())) {
				Log.d("sortnameCategory", " name sortcategory= "
						+ catagory.getmID() + " level= " + catagory.getmLever());
				parentName = ConvertVnToEn.ConvertText(arrayList.get(i).getmNAME());// tra
																	// ve ten
				break;
			}
		}

		return parentName;
	}
}
