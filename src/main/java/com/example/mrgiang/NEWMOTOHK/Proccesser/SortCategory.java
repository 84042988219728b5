/*
 * Fills in each category's parent-name field with an accent-free lowercase name and saves the
 * category. Level "1" categories take their own converted name. Every other category takes the
 * converted name of the first category in the same list whose mNAMEID equals its mParentID after
 * trimming, or "nomal" when none matches. Each category is written back through one updateCatagory
 * call.
 */
package com.example.mrgiang.NEWMOTOHK.Proccesser;

import android.app.Activity;
import android.util.Log;

import com.example.mrgiang.NEWMOTOHK.DBControll.ProcceserDataSql;
import com.example.mrgiang.NEWMOTOHK.Model.Catagory;

import java.util.ArrayList;

public class SortCategory {
    ArrayList<Catagory> arrayList = new ArrayList<Catagory>();
    ProcceserDataSql procceserDataSql;

    public SortCategory(ArrayList<Catagory> arrayList, Activity activity) {
        // The list is kept by reference, so the caller's Catagory objects are the ones changed.
        this.arrayList = arrayList;
        procceserDataSql = new ProcceserDataSql(activity);
    }

    public void sortCategory() {
        Log.d("sortCategory", "vao day roi ok");
        for (int i = 0; i < arrayList.size(); i++) {
            Catagory catagory = arrayList.get(i);
            if (catagory.getmLever().equals("1")) {
                catagory.setmParentName(ConvertVnToEn.ConvertText(catagory.getmNAME()));
            } else {
                Log.d("sortlevel", "convername parenname= " + ConvertVnToEn.ConvertText(findParentName(catagory.getmParentID())) + " name " + catagory.getmNAME() + "parent id = " + catagory.getmParentID());
                // findParentName already returns converted text, and converting it again leaves it
                // as it is, since it is lowercase with none of the listed accents. Parents are
                // searched in the whole list, so list order does not affect the result.
                catagory.setmParentName(ConvertVnToEn.ConvertText(findParentName(catagory.getmParentID())));
            }
            procceserDataSql.updateCatagory(catagory);
        }

    }

    private String findParentName(String parentID) {
        // Used when no mNAMEID matches; sortCategory stores it as "nomal". A null parentID throws
        // once the list is non-empty.
        String parentName = "Nomal";
        Log.d("sizearray", "size= " + arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            Catagory catagory = arrayList.get(i);
            if (parentID.trim().equals(arrayList.get(i).getmNAMEID().trim())) {
                Log.d("sortnameCategory", " name sortcategory= " + catagory.getmID() + " level= " + catagory.getmLever());
                parentName = ConvertVnToEn.ConvertText(arrayList.get(i).getmNAME());
                break;
            }
        }
        return parentName;
    }
}
