/*
 * Holds a fixed eight-row company verification form: a company header; company name, alias and
 * position inputs; a description header and input; and an image header with a CompanyVerifyView
 * for the logo, work card and ID card. The constructor builds each row once, and getView returns
 * them by position. setAuthentication fills the rows from an Authentication record and unlocks
 * editing only while its status is "-1". The text getters return trimmed input.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldavia.ck.db.entity.Authentication;
import com.weldavia.ck.view.CompanyVerifyView;
import com.weldavia.ck.view.CompanyVerifyView_;
import com.weldavia.ck.view.ExperienceEditorHeaderView;
import com.weldavia.ck.view.ExperienceEditorHeaderView_;
import com.weldavia.ck.view.ExperienceInputView;
import com.weldavia.ck.view.ExperienceInputView_;
import com.weldavia.ck.view.InformationInputView;
import com.weldavia.ck.view.InformationInputView_;

/**
 * 认证信息
 */
public class IdentityVerifyAdapter extends BaseAdapter{
    Context context;
    ExperienceEditorHeaderView companyInformationHeader;
    InformationInputView companyInputView;
    InformationInputView companyAliasInputView;
    InformationInputView positionInputView;
    ExperienceEditorHeaderView photoHeader;
    /**
     * Public so callers can reach the image selections directly, with no getter.
     */
    public CompanyVerifyView companyVerifyView;
    ExperienceInputView informationInputView;
    ExperienceEditorHeaderView informationHeaderView;
    public IdentityVerifyAdapter(Context context){
        this.context=context;
        companyInformationHeader= ExperienceEditorHeaderView_.build(context);
        companyInformationHeader.setText("公司信息");
        companyInputView = InformationInputView_.build(context);
        companyInputView.setIsFirstLine(true);
        companyInputView.setLabel("公司");
        companyInputView.setHint("请输入您的公司名称");
        companyAliasInputView = InformationInputView_.build(context);
        companyAliasInputView.setLabel("公司别名");
        companyAliasInputView.setHint("请输入您的公司别名");
        positionInputView = InformationInputView_.build(context);
        positionInputView.setLabel("公司职务");
        positionInputView.setHint("请输入您的公司职务");
        positionInputView.setIsLastLine(true);
        photoHeader=ExperienceEditorHeaderView_.build(context);
        photoHeader.setText("图片信息");
        companyVerifyView= CompanyVerifyView_.build(context);
        informationInputView = ExperienceInputView_.build(context);
        informationInputView.setHint("请输入您的公司简介");
        informationHeaderView= ExperienceEditorHeaderView_.build(context);
        informationHeaderView.setText("公司信息");
    }

    /**
     * Status exactly "-1" enables editing of the three inputs, the description and the image view;
     * any other status locks them all. A null status throws NullPointerException on equals.
     */
    public void setAuthentication(Authentication authentication){
        companyInputView.setText(authentication.realmGet$name());
        companyAliasInputView.setText(authentication.realmGet$subname());
        positionInputView.setText(authentication.realmGet$job());
        informationInputView.setText(authentication.realmGet$content());
        companyVerifyView.setCompanyLogo(authentication.realmGet$logo());
        companyVerifyView.setvCardIcon(authentication.realmGet$workcard());
        companyVerifyView.setIDCard(authentication.realmGet$idcard());
        boolean editor = authentication.realmGet$status().equals("-1");
        companyInputView.setEditEnabled(editor);
        companyAliasInputView.setEditEnabled(editor);
        positionInputView.setEditEnabled(editor);
        companyVerifyView.setEnabled(editor);
        informationInputView.setEditEnabled(editor);
    }

    /**
     * Trimmed, so input made only of spaces returns an empty string; the other getters behave the
     * same.
     */
    public String companyName(){ return companyInputView.getText().trim(); }

    public String companyAlias(){
        return companyAliasInputView.getText().trim();
    }

    public  String position(){ return  positionInputView.getText().trim(); }

    public String description(){
        return  informationInputView.getText().trim();
    }

    @Override
    public int getCount() {
        // Matches the eight positions in getView; any other position gets null.
        return 8;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * convertView is ignored. The description header and input at positions 4 and 5 come before
     * the image header and CompanyVerifyView at 6 and 7.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return i==0?companyInformationHeader:
                i==1?companyInputView:
                i==2?companyAliasInputView:
                i==3? positionInputView:
                     i==4? informationHeaderView:
                        i==5? informationInputView:
                                i==6? photoHeader:
                                        i==7?  companyVerifyView:null;
    }
}
