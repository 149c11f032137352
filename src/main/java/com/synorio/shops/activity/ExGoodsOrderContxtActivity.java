/*
 * Shows or edits a note of at most 60 characters passed in "contxt" and returns it with result
 * code 1003. The "type" extra sets the mode: "add" shows the submit button, and "show" makes the
 * text read-only. A text watcher strips inserted emoji, cuts the text to 60 characters and updates
 * the counter. Only submit returns the edited text; the back icon and the back key return the
 * original "contxt" unchanged.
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

public class ExGoodsOrderContxtActivity extends BaseActivity
{

	ImageView title_back;
	TextView titleName;
	EditText et_declare;
	TextView declare_count;
	Button tv_submit;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		StatusBar bar = new StatusBar(this);
		bar.setColor(R.color.transparent);
		bar.setTextColor(false);
		setContentView(R.layout.activity_ordercontxt);
		ButterKnife.bind(this);
		initData();
	}

	private void initData()
	{
		declare_count.setText("(0/60)");
		titleName.setText(getIntent().getStringExtra("title"));
		// "type" must be present, because both checks call equals on it directly.
		if (getIntent().getStringExtra("type").equals("add"))
		{
			tv_submit.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_submit.setVisibility(View.GONE);
		}

		et_declare.addTextChangedListener(new TextWatcher()
		{

			@Override public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// A positive count minus before means characters were inserted, and only that
				// inserted span is checked. For example, typing one character gives before 0 and
				// count 1, so the span is s[start, start+1).
				if ((count - before) >= 1)
				{// 表示至少新增了一个字符
					CharSequence tempSequence = s.subSequence(start, start + count);
					if (Utils.isEmoji(tempSequence.toString()))
					{// 如果是emoji表情的话，删除用户输入的表情
						Toast.makeText(ExGoodsOrderContxtActivity.this, "不支持emoji表情", Toast.LENGTH_SHORT).show();
						((SpannableStringBuilder)s).delete(start, start + count);
					}
				}
			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override public void afterTextChanged(Editable s)
			{
				// Pasting 65 characters cuts the text to the first 60 and puts the cursor at the
				// end. The setText call runs this watcher again at length 60, which only refreshes
				// the label to (60/60).
				if (s.length() > 60)
				{
					et_declare.setText(s.subSequence(0, 60));
					et_declare.setSelection(60);
				}
				declare_count.setText("(" + et_declare.getText().toString().length() + "/60)");
			}
		});
		// Set after the watcher is attached, so the initial text is also counted and cut to 60
		// characters.
		et_declare.setText(getIntent().getStringExtra("contxt"));
		if (getIntent().getStringExtra("type").equals("show"))
		{
			et_declare.setEnabled(false);
		}
	}

	public void onViewClicked(View view)
	{
		Intent intent = new Intent();

		switch (view.getId())
		{
			case R.id.title_back://返回
				// Returns the text the screen was opened with, discarding any edits.
				intent.putExtra("contxt", getIntent().getStringExtra("contxt"));
				setResult(1003, intent);
				finish();
				break;
			case R.id.tv_submit:
				// Only this path returns the edited text; the button is visible only in "add"
				// mode.
				intent.putExtra("contxt", et_declare.getText().toString());
				setResult(1003, intent);
				finish();
				break;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent();
			intent.putExtra("contxt", getIntent().getStringExtra("contxt"));
			setResult(1003, intent);
			finish();
			return false; // 只要是 KEYCODE_BACK事件,一律直接干掉,不传递下去.
		}
		return super.onKeyDown(keyCode, event);
	}
}
