/*
 * Shows the user's saved shipping addresses in a list and returns the tapped one to the screen
 * that started it. On create, the presenter is asked for all addresses. It then calls back
 * showAdresses, showProgress or showError on this activity, which acts as its view. Adding and
 * editing addresses happen in other screens started for a result, and a RESULT_OK from either of
 * them triggers a fresh load of the same list.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.adapter.AdressAdatper;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.presenter.OrdersPresenter;
import com.fenvofen.mall.ebussness.ui.iview.AdressEbusiVIew;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;

import java.util.List;

public class EBusinessAdressChoose extends BaseActivity implements AdressEbusiVIew {
    @BindView(R.id.mListView)
    ListView mListView;
    private AdressAdatper adressAdatper;


    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    private OrdersPresenter presenter;
    /**
     * Request codes for startActivityForResult, so onActivityResult can tell which child screen
     * finished; the two values must stay different.
     */
    private static final int REQUEST_CREATE_temp_CODE =1024;
    private static final int REQUEST_EDIT_ADRESS_CODE =1023;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_adressbusilist);
        initTitle();
        // Binding runs after the layout is set, so the list, progress layout and add button
        // already exist to be looked up by id.
        ButterKnife.bind(this);
        presenter = new OrdersPresenter();
        // The adapter must be in place before the presenter delivers showAdresses, which refreshes
        // it directly.
        presenter.getAllAdaress(this);

        adressAdatper = new AdressAdatper(this);
        mListView.setAdapter(adressAdatper);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped entity is returned under the key "address_data", and finish closes
                // the picker so the caller receives it in its own onActivityResult.
                AdressEntity item = (AdressEntity) adressAdatper.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("address_data", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @OnClick(R.id.bt_addnewaddress)
    public void addNewAdress(View v) {
        Intent createIntent = new Intent(this, EBusinessAdressCreate.class);
        startActivityForResult(createIntent, REQUEST_CREATE_temp_CODE);
    }

    private void initTitle() {
        WindowsUtil.initDisplayDefaultTitle(this,R.string.choose_address);
        // The title's right-hand edit action opens the edit screen for a result; that screen
        // returns RESULT_OK only after a change succeeded there.
        WindowsUtil.setDefaultTextRightView(this,R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createIntent = new Intent(EBusinessAdressChoose.this, EBusinessAdressEdit.class);
                startActivityForResult(createIntent, REQUEST_EDIT_ADRESS_CODE);
            }
        });
    }



    @Override
    public void showAdresses(List<AdressEntity> adresses) {
        // Replaces the adapter contents with the loaded list, then switches the progress layout
        // from loading to content; the null checks cover a layout that was not bound.
        adressAdatper.reFreshItem(adresses);
        if (progressLayout != null) {
            progressLayout.showContent();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        if (progressLayout != null) {
            // The retry action repeats the same load call used on create, so a successful retry
            // ends in showAdresses like the first load.
            progressLayout.showError("网络数据解析失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getAllAdaress(EBusinessAdressChoose.this);
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reload; a cancelled create, or an edit screen left without
        // changes, keeps the current list. Both request codes run the same reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CREATE_temp_CODE:
                    presenter.getAllAdaress(this);
                    break;
                case REQUEST_EDIT_ADRESS_CODE:
                    presenter.getAllAdaress(this);
                    break;

            }
        }
    }


}
