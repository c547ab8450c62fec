/*
 * Hosts two tab fragments in one container and switches between them by hiding one and showing the
 * other, so neither loses its view. Both are added in onCreate with meFrag hidden, and each tab
 * button runs a single hide/show transaction through showTab. scanQrCode starts a barcode-scan
 * intent for a result, and onActivityResult shows the SCAN_RESULT text as a toast only for that
 * request code with RESULT_OK.
 */
package cn.lanletor.toolsproject.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.lanletor.toolsproject.R;
import cn.lanletor.toolsproject.frag.HomeFrag;
import cn.lanletor.toolsproject.frag.MeFrag;

public class MainActivity extends Activity {
    private static final int REQUEST_SCAN = 1;
    final HomeFrag homeFrag = new HomeFrag();
    final MeFrag meFrag = new MeFrag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getFragmentManager().beginTransaction().add(R.id.fl_content, homeFrag)
                .add(R.id.fl_content, meFrag).hide(meFrag).commit();
        findViewById(R.id.tab_home).setOnClickListener(v -> showTab(homeFrag, meFrag));
        findViewById(R.id.tab_me).setOnClickListener(v -> showTab(meFrag, homeFrag));
    }

    private void showTab(Fragment shown, Fragment hidden) {
        getFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
    }

    public void scanQrCode() {
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Testing RESULT_OK first keeps a cancelled scan, whose data may be null, from being read.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            Toast.makeText(this, data.getStringExtra("SCAN_RESULT"), Toast.LENGTH_SHORT).show();
        }
    }
}
