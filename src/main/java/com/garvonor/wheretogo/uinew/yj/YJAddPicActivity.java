package com.garvonor.wheretogo.uinew.yj;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding a picture entry (title, text, up to three pictures or videos, picture type and
 * shop) to the chapter in ValueYJTools.chapterIdEdit. It is YJEditPicActivity with no entry to
 * load: picking, uploading and the type and shop choices are the edit screen's, and only the
 * start, the title and the final request (add instead of update) differ.
 */
public class YJAddPicActivity extends YJEditPicActivity {

    @Override
    protected void initView() {
        // The parent builds all the views first; only the top title is replaced here.
        super.initView();
        setTopTitle("添加图文");
    }

    @Override
    protected void getData() {
        // There is no entry to load, so the type list is requested at once. The edit screen marks
        // the loaded entry's type (data.picType); a new entry has none, and -1 matches no type.
        data = new YJListBean();
        data.picType = -1;
        // A new entry starts with no pictures picked.
        selectList = new ArrayList<>();
        mPresenter.listTravelNotesTypePic();
    }

    @Override
    public void listTravelNotesTypePic(BaseModel<List<PicTypesBean>> data) {
        // A null list is replaced with an empty one, so the loop below and the parent always get a
        // list.
        if (data.getData() == null) {
            data.setData(new ArrayList<>());
        }
        // A list fetched again after adding a type keeps the type already chosen marked.
        if (!TextUtils.isEmpty(navigationBookTypeId)) {
            for (PicTypesBean item : data.getData()) {
                // Ids are compared as strings, and each item's id must be non-null here.
                if (item.getId().equals(navigationBookTypeId)) {
                    item.setSelect(true);
                }
            }
        }
        super.listTravelNotesTypePic(data);
    }

    /**
     * 添加介绍
     */
    @Override
    protected void addIntroduce() {
        showLocationProgress(true, "添加游记图片中...");
        Map<String, Object> params = new HashMap<>();
        params.put("title", ((EditText) findViewById(R.id.ed_title)).getText().toString());
        params.put("explainText", ((TextView) findViewById(R.id.ed_content)).getText().toString());
        // explainStyle is 0 when rb_center is checked and 1 otherwise.
        params.put("explainStyle", ((RadioButton) findViewById(R.id.rb_center)).isChecked() ? 0 : 1);

        // sb holds the uploaded ids joined by commas, for example "a,b": that sends picId1=a and
        // picId2=b with no picId3. Empty means no pictures, and then none of the three keys is
        // sent.
        String picIds = sb.toString();
        if (!TextUtils.isEmpty(picIds)) {
            // The same picId1 to picId3 split as the edit screen's save.
            String[] picIdList = picIds.split(",");
            if (picIdList.length >= 1)
                params.put("picId1", picIdList[0]);
            if (picIdList.length >= 2)
                params.put("picId2", picIdList[1]);
            if (picIdList.length == 3)
                params.put("picId3", picIdList[2]);
        }

        params.put("picType", navigationBookTypeId);
        params.put("shopId", shopId);
        // The entry goes into the chapter the caller copied into chapterIdEdit; type 0 is a
        // picture entry (1 footprint, 2 track), as YJEditPicActivity saves it.
        params.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
        params.put("type", 0);
        mPresenter.addTravelNotesPic(params);
    }

    @Override
    public void addTravelNotesPic(BaseModel<IdBean> model) {
        // The result is handled two seconds later, with the progress dialog kept up during the
        // wait.
        new Handler().postDelayed(() -> {
            showLoading(false);
            if (model.isSuccess()) {
                // Event 516 with addType 0 reloads the chapter items and scrolls to the new last
                // row; RESULT_OK lets a caller waiting on request 1003 close as well.
                EventBusUtils.sendEvent(new Event<>(EventCode.YJ_CHAPTER_UPDATE_CHILD, 0));
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // On failure only the message is shown, and the screen stays open for another try.
                ToastUtils.showShort(activity, model.getMessage());
            }
        }, 2000);
    }

}
