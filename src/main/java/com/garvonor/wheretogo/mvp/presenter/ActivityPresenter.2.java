package com.garvonor.wheretogo.mvp.presenter;

import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.ui.upload.UploadFileRequestBody;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.ContantParmer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter issuing the network requests for team, cost, footprint note and upload features.
 */
public class ActivityPresenter {
    /**
     * Every request hands this view to CustomCallBack together with a tag string. The view tells
     * responses apart by that tag, not by the method that sent them.
     */
    private ActivityMvpView view;

    /**
     * Removes the member identified by userId from the record identified by id.
     */
    public void deleteTeamInfoPeople(String id, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        HttpUtil.getIntence().create().deleteTeamInfoPeople(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/deleteTeamInfoPeople"));
    }

    /**
     * The caller builds the whole request map. No fields are added or checked here.
     */
    public void updateTeamInfo(Map<String, Object> map) {
        HttpUtil.getIntence().create().updateTeamInfo(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfo"));
    }

    public void addTeamInstruction(String teamId, String groupInstruction) {
        // The progress indicator is shown only for calls that change data, such as adding,
        // updating, deleting or auditing. Read-only queries send their request without it.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("groupInstruction", groupInstruction);
        HttpUtil.getIntence().create().addTeamInstruction(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInstruction"));
    }

    public void getTeamInstruction(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().getTeamInstruction(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/getTeamInstruction"));
    }

    public void listTeamInfoActiveApp() {
        HttpUtil.getIntence().create().listTeamInfoActiveApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoActiveApp"));
    }

    public void listTeamInfoActiveDetails(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamInfoActiveDetails(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoActiveDetails"));
    }

    /**
     * teamId is taken as Object and put into the map unchanged, so whatever type the caller passes
     * is what gets sent.
     */
    public void addPhotographerActiveTeam(Object teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().addPhotographerActiveTeam(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addPhotographerActiveTeam"));
    }

    public void returnTeam(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().returnTeam(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/returnTeam"));
    }

    public void returnActiveTeam(String teamPhotographerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamPhotographerId", teamPhotographerId);
        HttpUtil.getIntence().create().returnActiveTeam(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/returnActiveTeam"));
    }

    /**
     * The caller's map is sent as given.
     */
    public void addPhotographerRealAddress(Map<String, Object> map) {
        HttpUtil.getIntence().create().addPhotographerRealAddress(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addPhotographerRealAddress"));
    }

    public void getPhotographerActiveTeamApp() {
        HttpUtil.getIntence().create().getPhotographerActiveTeamApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/getPhotographerActiveTeamApp"));
    }

    public void existTeamInfoApp() {
        HttpUtil.getIntence().create().existTeamInfoApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/existTeamInfoApp"));
    }

    public void listTeamOwnTalkApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listTeamOwnTalkApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamOwnTalkApp"));
    }

    /**
     * The caller's map is sent as given.
     */
    public void addTeamOwnTalk(Map<String, Object> map) {
        HttpUtil.getIntence().create().addTeamOwnTalk(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamOwnTalk"));
    }

    /**
     * The caller's map is sent as given.
     */
    public void addPicTeamOwnTalk(Map<String, Object> map) {
        HttpUtil.getIntence().create().addPicTeamOwnTalk(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addPicTeamOwnTalk"));
    }

    /**
     * Sends only the session id. No team or message id goes with this request.
     */
    public void withdrawTeamOwnTalkApp() {
        HttpUtil.getIntence().create().withdrawTeamOwnTalkApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/withdrawTeamOwnTalkApp"));
    }

    /**
     * Same multipart pattern as the footprint voice upload. The metadata travels as separate
     * arguments rather than a map. The callback tag is "groupApp/sendInstructions", so the view
     * must look for that tag to handle this response.
     */
    public void addVoiceTeamOwnTalk(long voiceTime, String teamId, String remark, String filePath) {
        view.showProgress();
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        // Only the parts are passed on. The FORM type set on the builder matters only for building
        // this list.
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().addVoiceTeamOwnTalk(ContantParmer.getSessionId(), voiceTime, teamId, remark, parts).enqueue(new CustomCallBack<>(view, "groupApp/sendInstructions"));
    }

    public void getAASummaryApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().getAASummaryApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/getAASummaryApp"));
    }

    public void listTeamCostEarningApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostEarningApp"));
    }

    public void getTeamCostEarningApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/getTeamCostEarningApp"));
    }

    public void addTeamCostEarningApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().addTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addTeamCostEarningApp"));
    }

    public void updateTeamCostEarningApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/updateTeamCostEarningApp"));
    }

    public void deleteTeamCostEarningApp(String id, String teamId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().deleteTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/deleteTeamCostEarningApp"));
    }

    /**
     * All four values go into the request as strings. auditStatus and type are passed through
     * without any checks here.
     */
    public void auditTeamCostExpenseApp(String id, String teamId, String auditStatus, String type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        map.put("auditStatus", auditStatus);
        map.put("type", type);
        HttpUtil.getIntence().create().auditTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/auditTeamCostExpenseApp"));
    }

    public void auditTeamCostEarningApp(String id, String teamId, String auditStatus, String type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        map.put("auditStatus", auditStatus);
        map.put("type", type);
        HttpUtil.getIntence().create().auditTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/auditTeamCostEarningApp"));
    }

    public void listTeamCostExpenseAllowanceApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostExpenseAllowanceApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostExpenseAllowanceApp"));
    }

    public void getDicTeamCostInfos() {
        HttpUtil.getIntence().create().getDicTeamCostInfos(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupFeeApp/getDicTeamCostInfo"));
    }

    public void listTeamCostExpenseApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostExpenseApp"));
    }

    public void getDicTeamCostInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The tag passed here, "groupFeeApp/getTeamCostExpenseApp", differs from the method name.
        // The view must match on this exact string.
        HttpUtil.getIntence().create().getDicTeamCostInfo(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/getTeamCostExpenseApp"));
    }

    public void addTeamCostExpenseApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().addTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addTeamCostExpenseApp"));
    }

    public void updateTeamCostExpenseApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/updateTeamCostExpenseApp"));
    }

    public void deleteTeamCostExpenseApp(String id, String teamId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().deleteTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/deleteTeamCostExpenseApp"));
    }

    public void getNoExpenseTimeApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        // The result arrives under "groupFeeApp/listNoExpenseTimeApp", not under a tag built from
        // the method name.
        HttpUtil.getIntence().create().getNoExpenseTimeApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listNoExpenseTimeApp"));
    }

    public void listNoExpenseTimeDateApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listNoExpenseTimeDateApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listNoExpenseTimeDateApp"));
    }

    public void noExpenseTime(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().noExpenseTime(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/noExpenseTime"));
    }

    /**
     * Records a no-expense entry for one team member, identified by teamPhotographerId, under the
     * given type id.
     */
    public void addNoExpenseApp(String teamId, String teamPhotographerId, String noExpenseTypeId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("teamPhotographerId", teamPhotographerId);
        map.put("noExpenseTypeId", noExpenseTypeId);
        HttpUtil.getIntence().create().addNoExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addNoExpenseApp"));
    }

    /**
     * Same as addNoExpenseApp, but sends a time value in place of a type id.
     */
    public void addNoExpenseTimeApp(String teamId, String teamPhotographerId, String noExpenseTypeTime) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("teamPhotographerId", teamPhotographerId);
        map.put("noExpenseTypeTime", noExpenseTypeTime);
        HttpUtil.getIntence().create().addNoExpenseTimeApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addNoExpenseTimeApp"));
    }

    public void listPayStatistics(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listPayStatistics(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listPayStatistics"));
    }

    public void listCompensationApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listCompensationApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listCompensationApp"));
    }

    public void memberAASummary(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().memberAASummary(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/memberAASummary"));
    }

    public void instructionsLimit(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().instructionsLimit(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/instructionsLimit"));
    }

    /**
     * The instructions value is boxed into the map as an Integer.
     */
    public void updateTeamInfoInstructions(String id, int instructions) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("instructions", instructions);
        HttpUtil.getIntence().create().updateTeamInfoInstructions(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfoInstructions"));
    }

    /**
     * Sends only the session id, so it acts on the current session's user.
     */
    public void cancellationUser() {
        HttpUtil.getIntence().create().cancellationUser(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "EditInformation/cancellationUser"));
    }

    public void installationCode() {
        HttpUtil.getIntence().create().installationCode(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/installationCode"));
    }

    /**
     * The type and appType values are fixed here. Callers supply only versionNumber.
     */
    public void appEdition(String versionNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("versionNumber", versionNumber);
        map.put("type", 2);
        map.put("appType", 1);
        HttpUtil.getIntence().create().appEdition(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "dic/appEdition"));
    }

    public void addFootprintNote(Map<String, Object> map) {
        HttpUtil.getIntence().create().addFootprintNote(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNote"));
    }

    /**
     * Uploads one file as a multipart part named "file", with the file's own name. It wraps the
     * file in UploadFileRequestBody, not a plain RequestBody, so that body gets the UploadInfo
     * alongside the file. The extra form fields come from uploadInfo.getMap(), so the caller fills
     * that map before calling. The view receives the result under the tag
     * "footprintNote/addFootprintNotePic".
     */
    public void upLoadFiles(UploadInfo uploadInfo) {
        File file = new File(uploadInfo.getFilePath());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        UploadFileRequestBody requestBody = new UploadFileRequestBody(file, uploadInfo);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().uploadFiles(ContantParmer.getSessionId(), uploadInfo.getMap(), parts).enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNotePic"));
    }

    /**
     * Sends a voice note for a footprint note. The voiceTime and noteId are boxed into the map as
     * Long values, and the audio goes as a separate part named "file". The progress indicator is
     * shown before the request is queued.
     */
    public void addFootprintNoteVoice(long voiceTime, String filePath, long noteId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("voiceTime", voiceTime);
        map.put("noteId", noteId);
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // OkHttp streams a File body when the request is written, not here. The file at filePath
        // must therefore still exist and be readable until the upload actually runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        // The builder is built only to pull out its parts list. The API method takes the parts one
        // by one, not a whole MultipartBody.
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().addFootprintNoteVoice(ContantParmer.getSessionId(), map, parts).enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNoteVoice"));
    }

    /**
     * Unlike every other method here, this one passes literal header and type strings. It also
     * uses an inline Callback with empty bodies, so its result never reaches the view.
     */
    public void test(String filePath) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().test("Authorization", "type", parts).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
            }
        });
    }

    public void listCountryAndCity() {
        view.showProgress();
        // The tag "dic/listCityPub" is what the view receives for this call.
        HttpUtil.getIntence().create().listCountryAndCity(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/listCityPub"));
    }

    public void listLocPub(Map<String, Object> map) {
        view.showProgress();
        // The result is delivered under the tag "communityPicMatch/getContributionAddress".
        HttpUtil.getIntence().create().listLocPub(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "communityPicMatch/getContributionAddress"));
    }

    public void listLocPubs() {
        HttpUtil.getIntence().create().listLocPubs(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/listLocPub"));
    }

    public void deleteFootprintNoteVoice(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().deleteFootprintNoteVoice(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/deleteFootprintNoteVoice"));
    }

    public void listFootprintNoteThreeMap(Map<String, Object> map) {
        // The tag for this request is "footprintNote/listTraceMapThree". The next two methods use
        // different tags again, so each of the three results can be handled separately.
        HttpUtil.getIntence().create().listFootprintNoteThreeMap(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/listTraceMapThree"));
    }

    public void listFootprintNoteThree(Map<String, Object> map) {
        HttpUtil.getIntence().create().listFootprintNoteThree(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/listFootprintNoteThreeMap"));
    }

    public void listFootprintNoteThrees(Map<String, Object> map) {
        HttpUtil.getIntence().create().listFootprintNoteThrees(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/listFootprintNoteThreeMapS"));
    }

    public void deleteFootprintNote(Map<String, Object> map) {
        HttpUtil.getIntence().create().deleteFootprintNote(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/deleteFootprintNote"));
    }
}
