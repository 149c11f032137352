/*
 * Lets the user tick goods from a list supplied by the caller and returns the updated selection.
 * initView reads the caller's current selection ("listobj") into hac_goods. Then initData rebuilds
 * goods from "goods_list", marking a row "是" when its product id already appears in hac_goods, and
 * setIs_shows syncs the select-all row. Each row's selection is its is_change string, "是" or "否",
 * which the adapter displays and setCheckBox overwrites in bulk. Only 确认 merges the marks into
 * hac_goods through addGood. Back, 取消 and the back key return hac_goods as received, and every
 * exit uses result code 1001.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.synorio.shops.R;
import com.synorio.shops.adapter.ChangeGoodsAdapter;
import com.synorio.shops.model.Goods;
import com.synorio.shops.utils.StatusBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExChangeGoodsActivity extends AppCompatActivity
{
	/**
	 * 选择商品界面
	 */

	ImageView ibBack;
	TextView tvTitle;
	TextView tv_quxiao;
	TextView tv_queren;
	ListView del_listview;
	LinearLayout all_change;
	ImageView img;
	TextView text;

	ChangeGoodsAdapter goodsAdapter;
	private List<Goods> goods = new ArrayList<Goods>();
	private List<Goods> hac_goods = new ArrayList<Goods>();
	String is_show = "否";
	private int currentPage = 1;

	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only if it still
	 * points at this activity.
	 */
	public static ExChangeGoodsActivity instance;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		StatusBar bar = new StatusBar(this);
		bar.setColor(R.color.transparent);
		bar.setTextColor(false);
		setContentView(R.layout.activity_exchangegoods);
		// Must follow setContentView, since binding looks up views in the inflated layout and
		// initView uses the bound fields.
		ButterKnife.bind(this);

		instance = this;
		initView();
	}

	protected void initView()
	{
		tvTitle.setText("选择商品");

		goodsAdapter = new ChangeGoodsAdapter(goods, this);
		del_listview.setAdapter(goodsAdapter);

		del_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				System.out.println("您点击的是第 " + position + " 项: ");

			}
		});

		// Must be read before initData, which compares every incoming product with this list and
		// dereferences it without a null check.
		hac_goods = (List<Goods>)getIntent().getSerializableExtra("listobj");

		initData();
	}

	private void initData()
	{
		List<Goods> goods_c = (List<Goods>)getIntent().getSerializableExtra("goods_list");

		System.out.println("cccc = goods_c = " + goods_c.size());

		// Emptying first lets initData run again without duplicating rows.
		if (goods.size() > 0)
		{
			goods.clear();
		}

		// Each row is a fresh copy with zero quantity and amount. For example, with goods_list A,
		// B, C and listobj holding B, only B is marked "是", so select-all stays off.
		for (int i = 0; i < goods_c.size(); i++)
		{
			Goods goods0 = new Goods();

			goods0.setIs_change("否");
			for (int j = 0; j < hac_goods.size(); j++)
			{
				if (hac_goods.get(j).getProduct_id().equals(goods_c.get(i).getProduct_id()))
				{
					goods0.setIs_change("是");
				}
			}

			goods0.setProduct_id(goods_c.get(i).getProduct_id());
			goods0.setProduct_code(goods_c.get(i).getProduct_id());
			goods0.setProduct_allmoney("0");
			goods0.setProduct_num("0");
			goods0.setProduct_guige(goods_c.get(i).getProduct_guige());
			goods0.setProduct_title(goods_c.get(i).getProduct_title());
			goods0.setProduct_price(goods_c.get(i).getProduct_price());
			goods0.setUnit(goods_c.get(i).getUnit());
			goods0.setShoworadd("1");
			goods0.setProduct_url(goods_c.get(i).getProduct_url());

			goods.add(goods0);
		}

		// The adapter was built on this same list, so one notify after the loop redraws all
		// rebuilt rows.
		goodsAdapter.notifyDataSetChanged();
		setIs_shows();
	}

	public void onViewClicked(View view)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		switch (view.getId())
		{
			case R.id.title_back://返回
				// Leaving without confirming returns hac_goods untouched, so the caller keeps its
				// earlier selection.
				bundle.putSerializable("listobj", (Serializable)hac_goods);
				intent.putExtras(bundle);
				setResult(1001, intent);
				finish();
				break;
			case R.id.tv_quxiao://取消
				bundle.putSerializable("listobj", (Serializable)hac_goods);
				intent.putExtras(bundle);
				setResult(1001, intent);
				finish();
				break;
			case R.id.tv_queren://确定
				// addGood must run before the list goes into the bundle, so the caller receives
				// the merged selection.
				addGood();
				bundle.putSerializable("listobj", (Serializable)hac_goods);
				intent.putExtras(bundle);
				setResult(1001, intent);
				finish();
				break;
			case R.id.all_change://全选
				// Flips the select-all state and its icon and label; setCheckBox then pushes that
				// state onto every row.
				if (is_show.equals("否"))
				{
					is_show = "是";
					img.setImageResource(R.mipmap.goodon);
					text.setText("全部取消");
				}
				else
				{
					is_show = "否";
					img.setImageResource(R.mipmap.goodoff);
					text.setText("全部选择");
				}
				setCheckBox();
				break;
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("listobj", (Serializable)hac_goods);
			intent.putExtras(bundle);
			setResult(1001, intent);
			finish();
			return false; // 只要是 KEYCODE_BACK事件,一律直接干掉,不传递下去.
		}

		return super.onKeyDown(keyCode, event);
	}

	private void setCheckBox()
	{
		// With is_show "是" every row ends up "是"; otherwise every row is reset to "否", whatever
		// its earlier mark.
		for (int i = 0; i < goods.size(); i++)
		{
			if (is_show.equals("是"))
			{
				if (!goods.get(i).getIs_change().equals("是"))
				{
					goods.get(i).setIs_change("是");
				}
			}
			else
			{
				goods.get(i).setIs_change("否");
			}
		}
		goodsAdapter.notifyDataSetChanged();
	}

	@Override protected void onResume()
	{
		super.onResume();
	}

	@Override protected void onPause()
	{
		super.onPause();
	}

	@Override protected void onStop()
	{
		super.onStop();
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		if (instance == this) { instance = null; }
	}

	/**
	 * Select-all shows as on only when the list is non-empty and every row is "是". For example,
	 * three rows all marked gives hac1 true and hac2 false, so the label is 全部取消. An empty list or
	 * any unmarked row leaves it off.
	 */
	private void setIs_shows()
	{
		boolean hac1, hac2;
		hac1 = false;
		hac2 = false;

		for (int k = 0; k < goods.size(); k++)
		{
			if (goods.get(k).getIs_change().equals("是"))
			{
				hac1 = true;
			}
			else
			{
				hac2 = true;
			}
		}

		if (!hac1 && !hac2)
		{
			is_show = "否";
			img.setImageResource(R.mipmap.goodoff);
			text.setText("全部选择");
		}
		else if (!hac1 && hac2)
		{
			is_show = "否";
			img.setImageResource(R.mipmap.goodoff);
			text.setText("全部选择");
		}
		else if (hac1 && !hac2)
		{
			is_show = "是";
			img.setImageResource(R.mipmap.goodon);
			text.setText("全部取消");
		}
		else
		{
			is_show = "否";
			img.setImageResource(R.mipmap.goodoff);
			text.setText("全部选择");
		}
	}

	/**
	 * Merges row marks into hac_goods by product id: a marked row is appended unless its id is
	 * already present, and an unmarked row's matching entries are removed. Entries whose ids are
	 * not among the rows stay. For example, hac_goods [B] with rows A "是" and B "否" becomes [A].
	 */
	private void addGood()
	{
		for (int i = 0; i < goods.size(); i++)
		{
			if (goods.get(i).getIs_change().equals("是"))
			{
				boolean hac = false;
				for (int k = 0; k < hac_goods.size(); k++)
				{
					if (goods.get(i).getProduct_id().equals(hac_goods.get(k).getProduct_id()))
					{
						hac = true;
					}
				}

				if (!hac)
				{
					hac_goods.add(goods.get(i));
				}
			}
			else
			{
				for (int j = 0; j < hac_goods.size(); j++)
				{
					if (goods.get(i).getProduct_id().equals(hac_goods.get(j).getProduct_id()))
					{
						hac_goods.remove(j);
					}
				}
			}
		}
	}
}
