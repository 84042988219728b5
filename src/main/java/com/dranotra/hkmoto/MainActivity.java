/*
 * Shows the main menu layout and sends each of four buttons to its own screen. All four share this
 * activity as click listener, and onClick tells them apart by view id. The menu is not finished
 * when a screen opens, so it stays below that screen in the back stack.
 */
package com.dranotra.hkmoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dranotra.hkmoto.Activity.ActivityHoaDon;
import com.dranotra.hkmoto.Activity.ActivityProduct;
import com.dranotra.hkmoto.Activity.ActivityThongTin;
import com.dranotra.hkmoto.Activity.ActivityTinTuc;

/**
 * Main menu: products, the order, news and the shop's info.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    Button btnsanpham, btnhoadon, btntintuc, btnthongtin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnsanpham = (Button) findViewById(R.id.btnmainsanpham);
        btnhoadon = (Button) findViewById(R.id.btnmainhoadon);
        btntintuc = (Button) findViewById(R.id.btnmaintintuc);
        btnthongtin = (Button) findViewById(R.id.btnmainthongtin);
        // Registering the activity itself means one onClick serves every button.
        btnsanpham.setOnClickListener(this);
        btnhoadon.setOnClickListener(this);
        btntintuc.setOnClickListener(this);
        btnthongtin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts one screen and leaves the menu running; ids not listed fall to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.btnmainsanpham:
                startActivity(new Intent(this, ActivityProduct.class));
                break;
            case R.id.btnmainhoadon:
                startActivity(new Intent(this, ActivityHoaDon.class));
                break;
            case R.id.btnmaintintuc:
                startActivity(new Intent(this, ActivityTinTuc.class));
                break;
            case R.id.btnmainthongtin:
                startActivity(new Intent(this, ActivityThongTin.class));
                break;
            default:
                break;
        }
    }
}
