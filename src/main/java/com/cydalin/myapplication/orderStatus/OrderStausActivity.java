package com.cydalin.myapplication.orderStatus;

import android.app.NotificationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.myapplication.ShopDetailActivity;

/**
 * Opened by the notification's dismiss intent (ShopDetailActivity.getDismissIntent): cancels the
 * notification whose id it carries and closes.
 */
public class OrderStausActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(getIntent().getIntExtra(ShopDetailActivity.NOTIFICATION_ID, -1));
        finish();
    }
}
