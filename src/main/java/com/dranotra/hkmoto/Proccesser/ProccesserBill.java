package com.dranotra.hkmoto.Proccesser;

import android.app.Activity;
import android.util.Log;

import com.dranotra.hkmoto.DBControll.ProcceserDataSql;
import com.dranotra.hkmoto.Model.Bill;
import com.dranotra.hkmoto.Model.BillAc;
import com.dranotra.hkmoto.Model.Product;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Manages the cart bill and its items, where status "1" marks a product as in the cart.
 */
public class ProccesserBill {
	Activity activity;
	ProcceserDataSql procceserDataSql;

	public ProccesserBill(Activity activity) {
		this.activity = activity;
		procceserDataSql = new ProcceserDataSql(activity);
	}

	// add sata của sản phẩm từ thêm sản phẩm
	public void addPRouductToList(Product product, String idbill) {
		// insert bil ac

		// gan ten sp
		BillAc billAc = new BillAc();
		billAc.setmNAME(product.getmName());
		billAc.setmGIA(product.getmPRICE());
		billAc.setmIDPRODUCT(product.getmID());
		Log.d("productIdAdd", "= " + product.getmID());
		// Each added product starts with quantity "1".
		billAc.setmSL("1");
		product.setmSTT("1");// them vao gio hang
		// them sach san phan duoc them vao list hang cho nguoi mua mua
		procceserDataSql.insertItemBill(billAc);// them san pham vao hoa
												// don.
		// updateProduct
		procceserDataSql.updateProduct(product);// cap nhat lai trang thai sản
												// phẩm
	}

	public void removeProduct(Product product, String idprodcut) {
		procceserDataSql.deleteItemBill(idprodcut);
		product.setmSTT("0");
		procceserDataSql.updateProduct(product);// cap nhat xuong
	}

	// make hoa don
	public int makeBill() {
		int idbill = procceserDataSql.getAllBill().size();
		Log.d("sizeidbill", "= " + idbill);
		// check xem có hóa đơn nào chưa xong ko?
		String icheck = checkBill();
		Log.d("icheck", "=" + icheck);
		// checkBill returns the literal text "null" when no bill has status 0, so this is a string
		// comparison.
		if (icheck.equals("null")) {// khong co hoa don chua xong
			Bill bill = new Bill();
			bill.setmTT("0");// hoa don moi mo ra
			bill.setmDATETIME(getDateCurrentDateTime());
			bill.setmBILLID("null");
			// insert bill
			procceserDataSql.insertBill(bill);
			Log.d("makebill", "tt= " + bill.getmTT() + " datetime= "
					+ bill.getmDATETIME() + " content= " + bill.getmCONTENT());
			if (idbill == 0) {
				idbill = 0;
			} else {
				idbill = procceserDataSql.getAllBill().size() - 1;// lay idbill ng tu 0
			}
		} else {// có hóa đơn chua xong
			idbill--;
		}

		return idbill;
	}

	// check bill ma tt=0
	public String checkBill() {
		String id = "null";
		ArrayList<Bill> arbill = procceserDataSql.getAllBillTT0();
		Log.d("arraybill", "= " + arbill.size());
		if (!(arbill.size() == 0)) {
			String mid = arbill.get(arbill.size() - 1).getmID();
			id = mid;
		}
		return id;
	}

	// get date
	private String getDateCurrentDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		return dateFormat.format(calendar.getTime());
	}
}
