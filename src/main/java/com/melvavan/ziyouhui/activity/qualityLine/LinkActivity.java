/*
 * Lists the product links passed in the intent and opens a tapped one in WebActivity.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ProductLinksXcd;

import java.util.List;

public class LinkActivity extends Activity implements OnClickListener, OnItemClickListener {
	//显示链接的ListView
	private ListView listView;
	private LinkListAdapter adapter;
	private List<ProductLinksXcd> links;
	/**
	 * 从意图获取所有的链接数据
	 */
	private void loadLinks(){
		// Expects a serializable List of ProductLinksXcd under "data"; if the extra is missing,
		// links stays null.
		links = (List<ProductLinksXcd>)getIntent().getSerializableExtra("data");
	}
	
	private void openLink(int position){
		// Positions beyond the end of the list are ignored.
		if(position < links.size()){
			String link = links.get(position).linkUrl;
			if(!link.contains("://")){
				link = "http://" + link;
			}
			//跳转到新的WebActivity进行加载网页
			Intent intent = new Intent(this, WebActivity.class);
			//显示的标题
			intent.putExtra("title", "产品清单");
			intent.putExtra("url", link);
			startActivity(intent);
		}
	}
	
	private void initViews(){
		listView = (ListView)this.findViewById(R.id.listView1);
		// loadLinks must run first, because the adapter is built from links.
		adapter = new LinkListAdapter(this, links);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		//返回
		this.findViewById(R.id.layoutBack).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//返回
		case R.id.layoutBack:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_list);
		loadLinks();
		initViews();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on listView1 reach openLink.
		switch(parent.getId()){
			case R.id.listView1:
				openLink(position);
				break;
		}
	}
}
