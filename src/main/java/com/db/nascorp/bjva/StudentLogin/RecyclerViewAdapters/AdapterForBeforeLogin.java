/*
 * Lists schools to choose from before login. A tap stores the chosen school's base URL, logo URL,
 * name and town in the "LoginDetails_BaseUrl" preferences, opens LoginActivity with the school
 * object, and closes the current screen. Binding shows the name with the town on a second line and
 * loads the logo through Picasso.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.bjva.StudentLogin.Entity.AllSchool;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterForBeforeLogin extends RecyclerView.Adapter<AdapterForBeforeLogin.MyViewHolder> {

    private final Context mContext;
    private final List<AllSchool> mList;

    public AdapterForBeforeLogin(Context context, List<AllSchool> schoolList) {
        this.mContext = context;
        this.mList = schoolList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_before_login, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (mList != null && mList.size() > 0) {

            // A null town is replaced by a single space, so the second line is blank rather than
            // the text "null".
            String towName;
            if (mList.get(position).getTown() == null) {
                towName = " ";
            } else {
                towName = mList.get(position).getTown();
            }

            holder.tv_schoolName.setText(mList.get(position).getName() + "\n" + towName);

            // The listener is replaced on every bind, so a recycled card always saves and opens
            // the school it now shows.
            holder.ll_oneSchool.setOnClickListener(view -> {

                Log.e("BASE URL", mList.get(position).getUrl() + "School Name - : " + mList.get(position).getName());

                SharedPreferences prefs = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // With no logo object the value is null, and putString with null removes the
                // ImageURL key instead of storing a value.
                editor.putString("ImageURL", mList.get(position).getLogo() != null
                        ? mList.get(position).getLogo().getServingUrl() : null);
                editor.putString("BaseURL", mList.get(position).getUrl());
                editor.putString("SchoolName", mList.get(position).getName());
                // The town is stored as it is, so it can be null here even though the display
                // replaced it.
                editor.putString("Town", mList.get(position).getTown());
                // commit writes synchronously, so the values are saved before LoginActivity is
                // started on the next lines.
                editor.commit();

                Intent intent = new Intent(mContext, LoginActivity.class);
                // Goes through putExtra's Serializable or Parcelable overload, so the school
                // object travels whole.
                intent.putExtra("AllSchoolObj", mList.get(position));
                // Right after this the context is cast to Activity and finished, so this adapter
                // needs an Activity context, and the school list leaves the back stack.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            });

            // Cancelling any pending load and clearing the image keeps a recycled row from
            // showing, or later receiving, a previous school's logo.
            Picasso.with(mContext).cancelRequest(holder.iv_school_pic);
            holder.iv_school_pic.setImageDrawable(null);
            // With no logo or no serving URL the image stays empty.
            if (mList.get(position).getLogo() != null) {
                if (mList.get(position).getLogo().getServingUrl() != null) {
                    Picasso.with(mContext).load(mList.get(position).getLogo().getServingUrl()).into(holder.iv_school_pic);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_schoolName;
        private final ImageView iv_school_pic;
        private final CardView ll_oneSchool;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_oneSchool = itemView.findViewById(R.id.ll_oneSchool);
            iv_school_pic = itemView.findViewById(R.id.iv_school_pic);
            tv_schoolName = itemView.findViewById(R.id.tv_schoolName);
        }
    }
}
