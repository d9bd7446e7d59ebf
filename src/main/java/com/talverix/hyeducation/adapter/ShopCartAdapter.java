/*
 * Lists shopping cart items, each row with a check mark, name, price and rounded image. The
 * selection list is shared with the owner by reference and only read here. A tap on the check mark
 * asks the listener to set that position to the opposite of its current value, and the row changes
 * only after the owner updates the list and rebinds. checkedList therefore needs an entry for
 * every item in mList.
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
import com.talverix.hyeducation.entity.ShopCarListBean;
import com.talverix.hyeducation.impl.OnCheckedPostionListener;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.MyViewHolder> {
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private List<Boolean> checkedList=new ArrayList<>();
    private Context context;
    private List<ShopCarListBean.DataBean> mList;
    private OnCheckedPostionListener onCheckedPostionListener;
    public ShopCartAdapter(List<ShopCarListBean.DataBean> list, Context context,List<Boolean> checkedLis,OnCheckedPostionListener onCheckedPostionListener){
        this.context=context;
        checkedList=checkedLis;
       this.onCheckedPostionListener=onCheckedPostionListener;
        mList=list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopCartAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.shopcart_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The check is shown through the selected state of an ImageView, not a checkable widget.
        holder.rb.setSelected(checkedList.get(position));
        holder.name.setText(mList.get(position).getName());
        holder.price.setText("￥"+mList.get(position).getPrice());

        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(mList.get(position).getPic())
                .transform(new RoundTransform(20)).into(holder.product_img);
        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The position is the one captured at bind time. With checkedList at index 2 false,
              // tapping row 2 calls setOnCheckedPostion(2, true).
              onCheckedPostionListener.setOnCheckedPostion(position,!checkedList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows mList alone, and is zero when ListUtils.isEmpty reports it empty.
        return ListUtils.isEmpty(mList)?0:mList.size();
    }

    public class MyViewHolder  extends  RecyclerView.ViewHolder{
        private ImageView rb;
        private TextView price,name;
        private ImageView product_img;
        public MyViewHolder(View itemView) {
            super(itemView);
           rb=(ImageView) itemView.findViewById(R.id.rb);
            price=(TextView) itemView.findViewById(R.id.price);
            name=(TextView)itemView.findViewById(R.id.name);
            product_img=(ImageView)itemView.findViewById(R.id.product_img);


        }
    }
}
