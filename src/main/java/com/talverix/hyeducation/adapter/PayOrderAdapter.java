/*
 * Shows the lines of one order in a RecyclerView, with a rounded product image, the name and a
 * yen-prefixed price per row. The list is held by reference and never modified here, so the
 * caller's changes appear only after it notifies the adapter.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.OpreatePicasso.RoundTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.OrderDetailBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PayOrderAdapter extends RecyclerView.Adapter<PayOrderAdapter.MyViewHolder> {

    private Context context;
    private List<OrderDetailBean.DataBean.ListsBean> mList;

    public PayOrderAdapter(Context context,List<OrderDetailBean.DataBean.ListsBean> list){
        this.context=context;
        mList=list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.payorder_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(mList.get(position).getPic())
                .transform(new RoundTransform(20)).into(holder.productimg);
        holder.name.setText(mList.get(position).getName());
        // The price is concatenated as given, with no formatting or rounding, so a price of 25.5
        // shows as "￥25.5".
        holder.price.setText("￥"+mList.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        // When ListUtils.isEmpty reports the list empty, the adapter shows zero rows, so
        // onBindViewHolder is never asked for a position.
        return  ListUtils.isEmpty(mList)?0:mList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView productimg;
        private  TextView name,price;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The inflated row is scaled through AutoUtils before its child views are looked up.
            AutoUtils.autoSize(itemView);
            productimg=(ImageView)itemView.findViewById(R.id.product_img);
            name=(TextView) itemView.findViewById(R.id.name);
            price=(TextView)itemView.findViewById(R.id.price);

        }
    }
}
