/*
 * Shows the user's sign-in summary and one row per sign-in day, fetched once through ApiClient
 * when the screen is created. The rows list backs an ArrayAdapter, so show() rewrites that list in
 * place and then notifies the adapter.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.SignDetailsListEntity;
import com.fenmenix.myvideo.entity.SignEntity;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's sign-in record (opened after signing in from the Me page): days signed in a row,
 * the points earned, and each sign-in day with its points.
 */
public class SignDetailsActivity extends BaseActivity {

    private TextView summaryText;
    private ArrayAdapter<String> adapter;
    /**
     * This list is shared with the adapter and must be changed in place, not replaced, or the list
     * view stops updating.
     */
    private final List<String> rows = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_details);
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setCenterTextContent("签到详情");
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new BackClickListener(this));
        summaryText = (TextView) findViewById(R.id.sign_summary);
        // simple_list_item_1 shows each string as a plain text row.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.sign_list)).setAdapter(adapter);
        // A good answer with a result is shown. A not-ok answer or a null result toasts the
        // server's message, and a request error toasts the request_error string.
        ApiClient.getSignDetail(this).subscribe(entity -> {
            if (entity.isOk() && entity.result != null) {
                show(entity.result);
            } else {
                Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(this, R.string.request_error, Toast.LENGTH_SHORT).show());
    }

    private void show(SignEntity sign) {
        // For example, continueNum 5 and integralSum 50 put 5 days and 50 points into the summary
        // sentence.
        summaryText.setText("已连续签到" + sign.continueNum + "天，共获得" + sign.integralSum + "积分");
        // The rows are cleared first, so a repeated call does not append the same days again.
        rows.clear();
        // A null day list leaves the rows empty while the summary is still shown.
        if (sign.sign != null) {
            for (SignDetailsListEntity day : sign.sign) {
                // Each row is the date, four spaces, then the points with a plus sign, such as a
                // date followed by "    +10".
                rows.add(day.date + "    +" + day.integral);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
