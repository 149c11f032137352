/*
 * Shows one text in an editable field capped at 200 characters, with a live counter, in a mode set
 * by the "type" extra: "add" shows the submit button, "show" disables editing, and other values
 * hide submit but leave the field editable. A text watcher deletes emoji as they are typed.
 * Leaving through submit, the back button or the back key sets result 1003 with a "contxt" extra:
 * submit returns the edited text, while both back paths return the text the activity was started
 * with.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.synorio.shops.R;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.Utils;

public class OrderContxtActivity extends BaseActivity {

    /**
     * Package-private so the ViewBinder can assign them.
     */
    ImageView title_back;
    TextView titleName;
    EditText et_declare;
    TextView declare_count;
    Button tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusbar = new StatusBar(this);
        statusbar.setColor(R.color.transparent);
        statusbar.setTextColor(false);
        setContentView(R.layout.activity_ordercontxt);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // title, type and contxt all come from the starting intent; type is read twice, here and
        // after the initial text is set.
        titleName.setText(getIntent().getStringExtra("title"));
        if (getIntent().getStringExtra("type").equals("add")) {
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_submit.setVisibility(View.GONE);
        }
        // The watcher is added before the initial text is set, so that text also goes through the
        // emoji check and the 200-character trim, and the counter shows its length.
        et_declare.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count - before >= 1 means characters were added; typing one character gives
                // count 1 and before 0, while pure deletions skip the check.
                if (count - before >= 1) {
                    // Only the newly inserted range is checked, and if it is emoji that range is
                    // deleted from the text.
                    if (Utils.isEmoji(s.subSequence(start, start + count).toString())) {//判断输入的是否是emoji表情
                        Toast.makeText(OrderContxtActivity.this, "不支持emoji表情", Toast.LENGTH_SHORT).show();
                        ((SpannableStringBuilder) s).delete(start, start + count);//将emoji表情删除
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Longer text, such as a 250-character paste, is replaced by its first 200
                // characters; that setText re-enters this watcher, which then finds length 200 and
                // only updates the counter.
                if (s.length() > 200) {//EditText的长度超过200字，多出的字会给删除
                    et_declare.setText(s.subSequence(0, 200));//截取子字符串,也就是前200个字
                    // Places the cursor after the 200 kept characters.
                    et_declare.setSelection(200); //焦点置于末尾
                }
                // The counter reads the field after any trim, so a trimmed paste shows (200/200).
                declare_count.setText("(" + et_declare.getText().toString().length() + "/" + "200" + ")");
            }
        });
        et_declare.setText(getIntent().getStringExtra("contxt"));
        // In show mode the field is disabled after it is filled in, so the text is displayed but
        // cannot be edited.
        if (getIntent().getStringExtra("type").equals("show")) {
            et_declare.setEnabled(false);
        }
    }

    /**
     * title_back returns the starting text unchanged, and tv_submit returns the field's current
     * text.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                intent.putExtra("contxt", getIntent().getStringExtra("contxt"));
                setResult(1003, intent);
                finish();
                break;
            case R.id.tv_submit:
                intent.putExtra("contxt", et_declare.getText().toString());
                setResult(1003, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as the back button and finishes without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("contxt", getIntent().getStringExtra("contxt"));
            setResult(1003, intent);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
