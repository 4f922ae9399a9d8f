/*
 * Shows library search results as book rows and loads more pages from the server when the last row
 * is reached. onBindViewHolder fills each row, and on the last row it either calls
 * loadDataOnServer or shows a no-more-records toast. loadDataOnServer reads the stored login, asks
 * the student or teacher search endpoint (chosen by mFromWhere) for page cursor plus one, and
 * passes a non-empty page to setListOfBooks. setListOfBooks appends those books to the same list,
 * updates cursor and mHasNext, and refreshes, so binding the new last row repeats the cycle.
 */
package com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Library.LibraryBooks;
import com.db.nascorp.bjva.StudentLogin.Entity.Library.LibrarySearch;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterForSearchBooks extends RecyclerView.Adapter<AdapterForSearchBooks.MyViewHolder>{

	private Context mContext;
	/**
	 * setListOfBooks appends to the list passed in, in place, so the caller's list object grows
	 * with each page.
	 */
	private List<LibraryBooks> mLibraryBooksList;
	private RecyclerView rv_books;
	/**
	 * cursor1 and mHasNext1 hold the cursor and has-next flag from the last successful response
	 * before they are copied into cursor and mHasNext.
	 */
	int cursor1=1;
	boolean mHasNext1=false;
	/**
	 * mFromWhere picks the endpoint in loadDataOnServer: 1 for the student search and 2 for the
	 * teacher search. cursor is the page number the server last returned, and the next request is
	 * built from it.
	 */
	private int mFromWhere,cursor;
    /**
     * Whether the server reported another page. Together with a non-zero cursor, it allows a load
     * when the last row is bound.
     */
    private boolean mHasNext;

    /**
     * Progress dialog shared with the request callbacks, which dismiss it only while it is still
     * showing. Each load replaces it with a new one.
     */
    private SweetAlertDialog dialog;

    /**
     * Login values read from preferences at each load and sent as the first two request arguments.
     */
    private String mUsername,mPassword;
	
	public AdapterForSearchBooks(Context mContext,List<LibraryBooks> mLibraryBooksList,int CursorOfResult,boolean hasNext,RecyclerView rv_books,int FromWhere)
	{
		this.mContext=mContext;
		this.mLibraryBooksList=mLibraryBooksList;
		this.cursor=CursorOfResult;
		this.mHasNext=hasNext;
		this.rv_books=rv_books;
		this.mFromWhere=FromWhere;
	}


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_for_search_book,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            if (this.mLibraryBooksList != null && this.mLibraryBooksList.size() > 0) {

                // The load-more label is hidden on every row, since new pages are fetched when the
                // last row is bound.
                holder.tv_load_more.setVisibility(View.GONE);

                // Each of the five fields falls back to the na string when it is null or empty, so
                // every row shows all five labels.
                if (this.mLibraryBooksList.get(position).getAccessionNo() != null && !this.mLibraryBooksList.get(position).getAccessionNo().equalsIgnoreCase("")) {
                    holder.tv_accession_no.setText("Accession No : " + this.mLibraryBooksList.get(position).getAccessionNo());
                } else {
                    holder.tv_accession_no.setText("Accession No : " + mContext.getResources().getString(R.string.na));
                }
                if (this.mLibraryBooksList.get(position).getStatus() != null && !this.mLibraryBooksList.get(position).getStatus().equalsIgnoreCase("")) {
                    holder.tv_status.setText("Status : " + this.mLibraryBooksList.get(position).getStatus());
                } else {
                    holder.tv_status.setText("Status : " + mContext.getResources().getString(R.string.na));
                }
                if (this.mLibraryBooksList.get(position).getLibrary() != null && !this.mLibraryBooksList.get(position).getLibrary().equalsIgnoreCase("")) {
                    holder.tv_library.setText("Library : " + this.mLibraryBooksList.get(position).getLibrary());
                } else {
                    holder.tv_library.setText("Library : " + mContext.getResources().getString(R.string.na));
                }
                if (this.mLibraryBooksList.get(position).getRack() != null && !this.mLibraryBooksList.get(position).getRack().equalsIgnoreCase("")) {
                    holder.tv_rack.setText("Rack : " + this.mLibraryBooksList.get(position).getRack());
                } else {
                    holder.tv_rack.setText("Rack : " + mContext.getResources().getString(R.string.na));
                }
                if (this.mLibraryBooksList.get(position).getTitle() != null && !this.mLibraryBooksList.get(position).getTitle().equalsIgnoreCase("")) {
                    holder.tv_book_name.setText("Book Title : " + this.mLibraryBooksList.get(position).getTitle());
                } else {
                    holder.tv_book_name.setText("Book Title : " + mContext.getResources().getString(R.string.na));
                }

                // reaching the last item loads the next page
                if (position == mLibraryBooksList.size() - 1) {
                    // A cursor of 0 or a false has-next flag ends paging. With cursor 3 and
                    // mHasNext true, the next request asks for page 4; with cursor 0, the toast
                    // appears each time the last row is bound.
                    if (cursor != 0 && mHasNext) {
                        loadDataOnServer();
                    } else {
                        Toast.makeText(mContext, "No more record !!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Grows as pages are appended, so after notifyDataSetChanged the RecyclerView sees the
        // added rows and a new last position.
        return this.mLibraryBooksList.size();
    }

    private void loadDataOnServer() {

        // The dialog is shown before the connection check and cannot be cancelled by the user, so
        // the request paths below dismiss it themselves.
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
        dialog.setCancelable(false);
        dialog.show();

        // Credentials are read from the LoginDetails preferences at each load, falling back to an
        // empty string when a key is absent.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        mUsername = sharedPreferences.getString("Username","");
        mPassword = sharedPreferences.getString("Password","");

        // The two branches differ only in the ApiInterface method they call; the response handling
        // is the same.
        if (mFromWhere == 1) {
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    // The page requested is cursor plus one as text, so cursor 1 asks for 2. The
                    // last argument is passed as an empty string.
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getSearchLibrary(mUsername,mPassword,String.valueOf(cursor+1),"").enqueue(new Callback<LibrarySearch>() {
                        @Override
                        public void onResponse(Call<LibrarySearch> call, Response<LibrarySearch> response) {
                            // Retrofit gives a null body for non-success HTTP codes, and that case
                            // leads to the something-went-wrong toast below.
                            if (response.body() != null) {

                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }

                                // Only a status of 1 counts as success; any other status shows the
                                // no-data toast.
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                    // A successful reply with no books changes nothing and shows
                                    // no message, so cursor and mHasNext keep their old values.
                                    if (response.body().getData() != null && (response.body().getData().getBooks() != null && response.body().getData().getBooks().size() > 0)) {
                                        cursor1 = response.body().getData().getCursor();
                                        mHasNext1 = response.body().getData().isHn();
                                        // The new cursor and has-next flag are passed along so
                                        // that setListOfBooks applies them together with the
                                        // books.
                                        setListOfBooks(response.body().getData().getBooks(),cursor1,mHasNext1,mFromWhere);
                                    }
                                } else {
                                    Toast.makeText(mContext,mContext.getResources().getString(R.string.no_data_found),Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(mContext,mContext.getResources().getString(R.string.somethingwentwrong),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LibrarySearch> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.somethingwentwrong),Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Without a connection no request is made. The dialog is closed, and both a toast
                // and the shared error dialog are shown.
                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        } else if (mFromWhere == 2) {
            if (AndroidUtils.isInternetConnected(mContext)) {
                try {
                    // Same flow as the student branch, but against the teacher search endpoint,
                    // with the same page arithmetic and the same handling of status and books.
                    Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).getTeacherSearchLibrary(mUsername,mPassword,String.valueOf(cursor+1),"").enqueue(new Callback<LibrarySearch>() {
                        @Override
                        public void onResponse(Call<LibrarySearch> call, Response<LibrarySearch> response) {
                            if (response.body() != null) {

                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }

                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {

                                    if (response.body().getData() != null && (response.body().getData().getBooks() != null && response.body().getData().getBooks().size() > 0)) {
                                        cursor1 = response.body().getData().getCursor();
                                        mHasNext1 = response.body().getData().isHn();
                                        setListOfBooks(response.body().getData().getBooks(),cursor1,mHasNext1,mFromWhere);
                                    }
                                } else {
                                    Toast.makeText(mContext,mContext.getResources().getString(R.string.no_data_found),Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(mContext,mContext.getResources().getString(R.string.somethingwentwrong),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LibrarySearch> call, Throwable t) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.somethingwentwrong),Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                if (dialog.isShowing()) {
                    dialog.dismissWithAnimation();
                }

                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the assignments below copy the
     * response values into the cursor and mHasNext fields.
     */
    private void setListOfBooks(List<LibraryBooks> libraryBooksList, int cursor1, boolean mHasNext1, int mFromWhere) {

        try {
            if (libraryBooksList != null && libraryBooksList.size() > 0) {

                // The next page joins the books already listed.
                mLibraryBooksList.addAll(libraryBooksList);
                // cursor and mHasNext change only after the books are added, so the next bind of
                // the new last row decides paging from the latest reply.
                cursor = cursor1;
                mHasNext = mHasNext1;
                // A full refresh rebinds the visible rows, and the new last position then triggers
                // the next load when it is bound.
                notifyDataSetChanged();

            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps each row's six text views, found once when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_accession_no,tv_status,tv_library,tv_rack,tv_book_name,tv_load_more;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_accession_no=itemView.findViewById(R.id.tv_accession_no);
            tv_status=itemView.findViewById(R.id.tv_status);
            tv_library=itemView.findViewById(R.id.tv_library);
            tv_rack=itemView.findViewById(R.id.tv_rack);
            tv_book_name=itemView.findViewById(R.id.tv_book_name);
            tv_load_more=itemView.findViewById(R.id.tv_load_more);
        }
    }
	
}
