/*
 * Opens each screen class listed in cases() with made-up extras, one per test case, and reports
 * whether it comes up or throws. opens() prepares the server, logs in and seeds the records these
 * screens read by id. It then starts the class by its kind: an activity from an intent, a fragment
 * added to a TestActivity, a dialog built through a public constructor, or the region dialog
 * reached by a click. fill() builds extras with bean(), before() sets what a screen's starter
 * would have set, and settle() lets queued work and replies run. Each case prints one LEFTOVER
 * OPEN or LEFTOVER CRASH line.
 */
package com.garvonor.wheretogo.leftovers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvonor.wheretogo.Host;
import com.garvonor.wheretogo.TestActivity;
import com.garvonor.wheretogo.account.Session;
import com.garvonor.wheretogo.account.Start;
import com.garvonor.wheretogo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Throwaway harness (not a test: its name does not end in Test): opens each screen that nothing in the
 * program starts with the extras its code reads, and records crashes.
 * Run: SYSPROPS=-Donly=Note /work/tools/run-tests.sh com.garvonor.wheretogo.leftovers.OpenLeftovers
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OpenLeftovers {

    /**
     * One extra a screen reads, as fill() turns it into a Bundle entry.
     */
    static final class X {
        /**
         * String, Int, Long, Double or Boolean put a fixed value; any other word, such as
         * Serializable, goes to the bean branch of fill().
         */
        final String kind;
        /**
         * Mostly a ContantParmer constant, but a few rows use literal keys such as "startTime" or
         * "key_data".
         */
        final String key;
        /**
         * The class name of the Serializable to build, or "list:" plus a class name for an
         * ArrayList holding one such bean; the table leaves it null for the plain kinds, which
         * never read it.
         */
        final String type;

        X(String kind, String key, String type) {
            this.kind = kind;
            this.key = key;
            this.type = type;
        }
    }

    /**
     * Short factory so each table row stays on one line.
     */
    static X x(String kind, String key, String type) {
        return new X(kind, key, type);
    }

    /**
     * Packs one parameter row in the order the constructor takes it: class name, kind letter,
     * extras. A row with no extras gets an empty array, so fill() loops zero times for it.
     */
    static Object[] c(String cls, String kind, X... extras) {
        return new Object[]{cls, kind, extras};
    }

    /**
     * The display name of each case is its full class name, so a crash in the output can be
     * matched to a row.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> cases() {
        // Kind letters: A is an activity started by intent, F a fragment added to TestActivity, D
        // a dialog built from its constructor. The class names are resolved only when a case runs,
        // so a wrong name shows up as that case's crash rather than a failure to build the table.
        Object[][] all = {
            c("com.garvonor.wheretogo.TestActivity", "A"),
            c("com.garvonor.wheretogo.ui.ShareHomeImageMoreActivity", "A"),
            c("com.garvonor.wheretogo.ui.ShareImagesActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.CommentListsActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.DaDianSaveLocActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.luck.picture.lib.entity.LocalMedia")),
            c("com.garvonor.wheretogo.ui.activity.EditorTrackActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.ExplainDetailActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ExplainListBean")),
            c("com.garvonor.wheretogo.ui.activity.FootprintViewsActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.GuiJiLookPicSelectActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.GuiMatchingImgActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.HomeListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean"), x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.activity.HomePicturesActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.gen.bean.SaveLocationBean")),
            c("com.garvonor.wheretogo.ui.activity.MyPicActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.NearbyDetailsActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.activity.NoteActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.NoteAddActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean"), x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.activity.NoteDialog", "D"),
            c("com.garvonor.wheretogo.ui.activity.NoteEditActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.ui.activity.NoteEditServiceActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NearbyImageBean"), x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.activity.NoteListActivity", "A", x("String", "startTime", null), x("String", "endTime", null), x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.activity.NoteListNewActivity", "A", x("String", "startTime", null), x("String", "endTime", null), x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.activity.OfficialQcCodeActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.PicEditSelectActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.activity.PicSetShootingActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.AddressByCoordinateBean")),
            c("com.garvonor.wheretogo.ui.activity.PictureDelActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.PIC_DATA, "list:com.luck.picture.lib.entity.LocalMedia")),
            c("com.garvonor.wheretogo.ui.activity.ShareBaseActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.SharePicSelectActivity", "A"),
            c("com.garvonor.wheretogo.ui.activity.ShareSingleImageActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.activity.ShopNoteAddActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.activity.TrackPictureActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.luck.picture.lib.entity.LocalMedia")),
            c("com.garvonor.wheretogo.ui.activity.group.TuanMessageActivity", "A"),
            c("com.garvonor.wheretogo.ui.fragment.BaseShareFragment", "F"),
            c("com.garvonor.wheretogo.ui.fragment.ClusterFragment", "F"),
            c("com.garvonor.wheretogo.ui.fragment.OpenTrackFragment", "F"),
            c("com.garvonor.wheretogo.ui.fragment.childfragment.NearbyListFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.ui.fragment.childfragment.NearbyMapFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.ui.fragment.childfragment.TrackYiGouFragment", "F"),
            c("com.garvonor.wheretogo.ui.huodong.ActivityFragment", "F"),
            c("com.garvonor.wheretogo.ui.pop.AddressDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.AttentionDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.Game2Dialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.Game3Dialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.Game4Dialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.GameDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.HomeAddressDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.HomeSettingDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.HomeShopSettingDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.HotCityDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.InstitutionDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.LineTwoDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.OrganizationListDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.ShootingListDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.TripSetBelongsToDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.TripTypeDialog", "D"),
            c("com.garvonor.wheretogo.ui.pop.TypeListDialog", "D"),
            c("com.garvonor.wheretogo.ui.share.BookShareListActivity", "A"),
            c("com.garvonor.wheretogo.ui.share.GroupShareListActivity", "A"),
            c("com.garvonor.wheretogo.ui.share.OpenShareListActivity", "A"),
            c("com.garvonor.wheretogo.ui.share.PicTypeShareListActivity", "A"),
            c("com.garvonor.wheretogo.ui.share.SharePicLookActivity", "A"),
            c("com.garvonor.wheretogo.ui.share.ShopShareListActivity", "A"),
            c("com.garvonor.wheretogo.ui.shopkeeper.CreateOpenPicActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.shopkeeper.OpenPicCorrelationListActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.shopkeeper.ShopAddActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null)),
            c("com.garvonor.wheretogo.ui.shopkeeper.ShopEditsActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.shopkeeper.ShopListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "list:com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.ShopLocationSettingActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.ShopNoteListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.ShopPicSelectActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopBookFragment", "F"),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditInfoFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditIntroduceFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditNoteFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditOpenPicFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopEditPicFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopPhotographerFragment", "F"),
            c("com.garvonor.wheretogo.ui.shopkeeper.fragment.ShopPhotographyFragment", "F"),
            c("com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceAddActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean"), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA_BEAN, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroduceListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ShopBean")),
            c("com.garvonor.wheretogo.ui.shopkeeper.introduce.ShopIntroducePicSelectActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.travel.TravelFragment", "F"),
            c("com.garvonor.wheretogo.ui.travel.child.BottomListDialog", "D"),
            c("com.garvonor.wheretogo.ui.travel.child.TravelAddActivity", "A"),
            c("com.garvonor.wheretogo.ui.travel.child.TravelAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean"), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA_BEAN, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelAddShootingActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.SERVICE_ID, null)),
            c("com.garvonor.wheretogo.ui.travel.child.TravelCustomLineActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelDetailsMainActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelEditActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.travel.child.TravelIntroduceAddTitleActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelIntroduceEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean"), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA_BEAN, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelLinePicActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelListActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null)),
            c("com.garvonor.wheretogo.ui.travel.child.TravelMyPicSelectLocActivity", "A"),
            c("com.garvonor.wheretogo.ui.travel.child.TravelNoteListActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.SERVICE_ID, null)),
            c("com.garvonor.wheretogo.ui.travel.child.TravelPicEditSelectActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelPicMyAddActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelPicNoteListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelSettingFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.child.TravelShowIntroduceDialog", "D"),
            c("com.garvonor.wheretogo.ui.travel.child.TravelTitleEditFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NavigationBookDetails")),
            c("com.garvonor.wheretogo.ui.travel.sm.TraveLineSmEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean")),
            c("com.garvonor.wheretogo.ui.travel.sm.TravelIntroduceListActivity", "A"),
            c("com.garvonor.wheretogo.ui.travel.sm.TravelLineAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.travel.sm.TravelLinePicEditSelectActivity", "A"),
            c("com.garvonor.wheretogo.ui.travel.sm.TravelLineSMAddTitleActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.MoreDialog", "D"),
            c("com.garvonor.wheretogo.ui.trip.TripFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.ui.trip.TripList3Activity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.TripList4Activity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.TripListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.TripListsActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.TripNearbyListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.TripRebListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.TripShootingPicListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.city.CityDataEditionActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.city.CityIntroduceAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.city.CityIntroduceEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean"), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA_BEAN, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.city.CityIntroducePicSelectActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.city.InfoCityFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.city.IntroduceAddCityActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.city.IntroduceCityFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.city.LineAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.city.LineAddTrackActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.SERVICE_ID, null)),
            c("com.garvonor.wheretogo.ui.trip.city.LineIntroduceAddActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.city.LineIntroduceEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean"), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA_BEAN, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.city.LineIntroduceListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.city.LineIntroducePicSelectActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.city.RecommendedAttractionsFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.city.SubjectionEditActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.city.TouringLineEditActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.city.TouringLineFragment", "F"),
            c("com.garvonor.wheretogo.ui.trip.service.AddLineUploadActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null), x("String", com.garvonor.wheretogo.utils.ContantParmer.SERVICE_ID, null)),
            c("com.garvonor.wheretogo.ui.trip.service.CustomLineActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.DataEditionActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.IntroduceAddActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.IntroduceAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.service.IntroduceDialog", "D"),
            c("com.garvonor.wheretogo.ui.trip.service.IntroduceEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean"), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA_BEAN, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.service.IntroduceFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.IntroducePicSelectActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.ui.trip.service.NotificationFragment", "F"),
            c("com.garvonor.wheretogo.ui.trip.service.PicAllSelectActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.PicOutActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.ui.trip.service.ServicePicAddActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.ServicePicEditActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.ID, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.ServicePicMyAddActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.ManageOrganizationBean")),
            c("com.garvonor.wheretogo.ui.trip.service.ServiceTripFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uicom.activity.PhotographerPicActivity", "A"),
            c("com.garvonor.wheretogo.uicom.activity.PicThreeColumnsActivity", "A", x("Serializable", "key_data", "list:com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.uicom.activity.ShootingThreeColumnsActivity", "A", x("Serializable", "key_data", "list:com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.uinew.home.FootprintActivity", "A", x("Int", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uinew.home.GroupAndTravelFragment", "F"),
            c("com.garvonor.wheretogo.uinew.home.MinePicActivity", "A"),
            c("com.garvonor.wheretogo.uinew.hometown.activity.HometownJsActivity", "A"),
            c("com.garvonor.wheretogo.uinew.hometown.activity.HometownShopListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "list:com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.uinew.hometown.activity.HometownShowActivity", "A"),
            c("com.garvonor.wheretogo.uinew.hometown.activity.HometownShowEmptyActivity", "A"),
            c("com.garvonor.wheretogo.uinew.hometown.activity.HometownTravelListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "list:com.garvonor.wheretogo.bean.NearbyImageBean")),
            c("com.garvonor.wheretogo.uinew.hometown.fragment.HometownIntroduceListFragment", "F"),
            c("com.garvonor.wheretogo.uinew.hometown.fragment.HometownLeadListFragment", "F"),
            c("com.garvonor.wheretogo.uinew.hometown.fragment.HometownPhotographerFragment", "F"),
            c("com.garvonor.wheretogo.uinew.hometown.fragment.InstitutionsPrivateFragment", "F"),
            c("com.garvonor.wheretogo.uinew.hometown.fragment.InstitutionsPublicFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.activity.AddInstitutionActivity", "A"),
            c("com.garvonor.wheretogo.uinew.institution.activity.EditInstitutionActivity", "A"),
            c("com.garvonor.wheretogo.uinew.institution.activity.InstitutionPicSelectActivity", "A"),
            c("com.garvonor.wheretogo.uinew.institution.activity.JsAddActivity", "A", x("String", com.garvonor.wheretogo.utils.ContantParmer.TYPE, null), x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.uinew.institution.activity.JsAddChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceDetailsBean")),
            c("com.garvonor.wheretogo.uinew.institution.activity.JsEditChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.IntroduceChapterBean")),
            c("com.garvonor.wheretogo.uinew.institution.activity.JsPicSelectActivity", "A"),
            c("com.garvonor.wheretogo.uinew.institution.activity.PicNameEditActivity", "A"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.BookInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.IntroduceInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.PhotographerInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.PhotographyInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.PicInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.SettingInfoFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.SettingInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.SettingLeaderFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.SettingPhotographerFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.ShootingInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.institution.fragment.ShopInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.mine.activity.HomeBeautyActivity", "A"),
            c("com.garvonor.wheretogo.uinew.mine.activity.MyShopListActivity", "A"),
            c("com.garvonor.wheretogo.uinew.mine.activity.NearActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uinew.mine.activity.TravelActivity", "A"),
            c("com.garvonor.wheretogo.uinew.mine.fragment.MyInstitutionFragment", "F"),
            c("com.garvonor.wheretogo.uinew.mine.fragment.MyParticipationFragment", "F"),
            c("com.garvonor.wheretogo.uinew.mine.fragment.MyShopFragment", "F"),
            c("com.garvonor.wheretogo.uinew.yj.YJAddActivity", "A"),
            c("com.garvonor.wheretogo.uinew.yj.YJAddCustomActivity", "A"),
            c("com.garvonor.wheretogo.uinew.yj.YJChapterActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uinew.yj.YJEditActivity", "A"),
            c("com.garvonor.wheretogo.uinew.yj.YJPicListActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.HomeNearbyImageBean")),
            c("com.garvonor.wheretogo.uinew.yj.YJSearchActivity", "A"),
            c("com.garvonor.wheretogo.uinew.yj.fragment.YJActivity", "A", x("Int", "type", null)),
            c("com.garvonor.wheretogo.uinew.yj.fragment.YJEditTitleFragment", "F"),
            c("com.garvonor.wheretogo.uinew.yj.fragment.YJGraphicFragment", "F"),
            c("com.garvonor.wheretogo.uinew.yj.fragment.YJSettingFragment", "F", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uinew.zglg.QGDDFActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uinew.zglg.QGDDFEditActivity", "A"),
            c("com.garvonor.wheretogo.uinew.zglg.ZgActivity", "A", x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.MapLocationBean")),
            c("com.garvonor.wheretogo.uinew.zglg.fragment.ZgGraphicFragment", "F"),
            c("com.garvonor.wheretogo.uinew.zglg.ZgEditActivity", "A"),
            c("com.garvonor.wheretogo.uinew.zglg.fragment.ZgEditNameFragment", "F"),
            c("com.garvonor.wheretogo.uinew.zglg.fragment.ZgEditTitleFragment", "F")
        };
        // The H row is appended after the table. copyOf grows the array by one and leaves the new
        // last slot null until the next line fills it.
        all = java.util.Arrays.copyOf(all, all.length + 1);
        // H is the only kind not opened by its own class name: opens() starts
        // PicSetShootingActivity with these extras and clicks through to the dialog.
        all[all.length - 1] = c("com.garvonor.wheretogo.ui.pop.four.RegionSelectShareDialog", "H",
                x("Serializable", com.garvonor.wheretogo.utils.ContantParmer.DATA, "com.garvonor.wheretogo.bean.AddressByCoordinateBean"));
        // A comma-separated list of name endings picked at run time. For example
        // -Donly=NoteActivity,ZgActivity keeps only the rows whose full names end in one of those
        // two words.
        String only = System.getProperty("only");
        List<Object[]> out = new ArrayList<>();
        for (Object[] o : all) {
            // A row with any letter other than the four kinds opens() handles is skipped here, not
            // run.
            String k = (String) o[1];
            // Every row in the table above uses one of A, F, D or H, so none is dropped by this
            // check as it stands.
            if (!k.equals("A") && !k.equals("F") && !k.equals("D") && !k.equals("H")) continue;
            // With no property every row runs. Matching is by endsWith on the full class name, so
            // a broad ending such as "Fragment" keeps every fragment row.
            if (only == null || java.util.Arrays.stream(only.split(",")).anyMatch(s -> ((String) o[0]).endsWith(s))) out.add(o);
        }
        return out;
    }

    /**
     * Set once per case by the runner from the row's first slot; Class.forName resolves it in
     * opens().
     */
    private final String cls;
    /**
     * One of A, F, D or H; selects the branch in opens().
     */
    private final String kind;
    /**
     * Never null, because c() always passes a varargs array even when a row has no extras.
     */
    private final X[] extras;

    /**
     * The parameter order must match the array that c() builds, or the runner cannot call this
     * constructor.
     */
    public OpenLeftovers(String cls, String kind, X[] extras) {
        this.cls = cls;
        this.kind = kind;
        this.extras = extras;
    }

    /**
     * One case per table row. Any throwable, including a ClassNotFoundException for a wrong name,
     * ends in the catch below and fails the case.
     */
    @Test
    public void opens() throws Throwable {
        // The order matters: the server comes first, then the network state and the log-in, and
        // seed() last.
        StubServer server = Host.prepare();
        Start.wifi();
        Session.logIn(server);
        // seed() reads the user with mobile 13800000001 from the store. If that user is missing, u
        // is null and the line that uses u.id throws before any screen opens.
        seed(server);
        try {
            // Resolution sits inside the try, so a bad name is reported as a crash line like any
            // other failure.
            Class<?> c = Class.forName(cls);
            // Activity: the extras go into the intent, and setup() runs the lifecycle through
            // create, start and resume.
            if (kind.equals("A")) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
                Bundle b = new Bundle();
                // fill() runs before before(). A key that both set ends with before()'s value: for
                // NoteEditActivity, the MapLocationBean from the table is replaced by a NoteBean.
                fill(b);
                before(c.getSimpleName(), b);
                // putExtras copies the filled bundle into the intent before the activity is built,
                // so onCreate already sees every extra.
                intent.putExtras(b);
                // The table does not guarantee the class is an Activity. The cast itself is
                // unchecked, and a wrong class fails in buildActivity, which the catch reports.
                @SuppressWarnings("unchecked")
                Activity a = Robolectric.buildActivity((Class<? extends Activity>) c, intent).setup().get();
                // Gives the screen's first requests time to reach the server and their replies
                // time to reach the views before the case counts as opened.
                settle();
            } else if (kind.equals("H")) {
                // Held by PicSetShootingActivity, which opens it from tv_shooting once the places have come.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.garvonor.wheretogo.ui.activity.PicSetShootingActivity.class);
                // The H row's extras hold an AddressByCoordinateBean under DATA, the same as
                // PicSetShootingActivity's own row. before() is not called on this path.
                Bundle b = new Bundle();
                fill(b);
                intent.putExtras(b);
                // The class named in the H row is never loaded directly; only the holding activity
                // is built.
                Activity a = Robolectric.buildActivity(com.garvonor.wheretogo.ui.activity.PicSetShootingActivity.class, intent).setup().get();
                // The click below relies on the shooting places having come back from the
                // getContributionAddress route that seed() registers, hence the settle first.
                settle();
                // Clicking the view runs the activity's own handler, so the dialog is opened the
                // way the screen itself opens it.
                a.findViewById(com.garvonor.wheretogo.R.id.tv_shooting).performClick();
                // A second settle lets the dialog's own requests, such as the region lookup,
                // answer before the check.
                settle();
                // Only the most recent dialog is checked. If none was shown, or it has closed, the
                // AssertionError below goes to the catch and is logged as a crash.
                if (!(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing())) {
                    // Thrown inside the try so it gets the same crash line as any other failure on
                    // this path.
                    throw new AssertionError("region dialog not shown");
                }
            } else if (kind.equals("D")) {
                // Dialogs need a live activity as their context; a bare TestActivity serves for
                // every D row.
                FragmentActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
                android.app.Dialog d = null;
                // getConstructors lists only public constructors, and the loop breaks after the
                // first one tried. Which constructor that is for a class with several depends on
                // reflection order.
                for (java.lang.reflect.Constructor<?> k : c.getConstructors()) {
                    // Each parameter is filled by type, in the three rules below; any other
                    // parameter is left null.
                    Class<?>[] ps = k.getParameterTypes();
                    // A null left for a primitive parameter makes newInstance throw
                    // IllegalArgumentException, which ends up in the catch.
                    Object[] args = new Object[ps.length];
                    for (int i = 0; i < ps.length; i++) {
                        // Any parameter type FragmentActivity can be assigned to, such as Context,
                        // Activity or FragmentActivity itself, gets the host.
                        if (ps[i].isAssignableFrom(FragmentActivity.class)) args[i] = host;
                        else if (ps[i] == java.util.Map.class) {
                            // What MyPicActivity hands Game4Dialog: Game3Dialog's fields plus the chosen picture.
                            java.util.Map<String, Object> m = new java.util.HashMap<>();
                            // The picture is a bean built at depth 0, so its plain fields are "1",
                            // 1 or false as bean() sets them.
                            m.put("localMedia", bean(com.luck.picture.lib.entity.LocalMedia.class, 0));
                            // The match name and id are the same "1" that fill() and bean() use
                            // elsewhere.
                            m.put("picMatchName", "1");
                            m.put("picMatchId", "1");
                            // An empty list, so any code that iterates the picture list sees no
                            // entries.
                            m.put("picList", new ArrayList<>());
                            // The same map is built fresh for every Map parameter, so no two
                            // dialogs share one.
                            args[i] = m;
                        }
                        else if (ps[i].isInterface()) args[i] = new com.garvonor.wheretogo.intef.OnSelectListenerImpl<Object>();
                    }
                    // Construction runs the dialog's own constructor code, so a failure there is
                    // caught and reported like a failure in show.
                    d = (android.app.Dialog) k.newInstance(args);
                    // Only one constructor is ever tried; if it throws, no other is attempted and
                    // the case fails.
                    break;
                }
                // The dialog is shown only after construction, so its show-time code runs against
                // the host activity already set up.
                d.show();
                // Lets any request the dialog starts on show answer before the case counts as
                // opened.
                settle();
            } else {
                // Fragment: the same host activity as dialogs, with the fragment added over the
                // activity's content view.
                FragmentActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
                // Needs a no-argument constructor; getDeclaredConstructor throws for a class
                // without one, and the case fails.
                Fragment f = (Fragment) c.getDeclaredConstructor().newInstance();
                // Fragments read their extras from arguments, so the same fill() and before() pair
                // runs as for activities.
                Bundle b = new Bundle();
                fill(b);
                before(c.getSimpleName(), b);
                // Arguments must be set before the fragment is added; the framework does not
                // accept them after it is attached.
                f.setArguments(b);
                // commitNow runs the transaction at once, so the fragment's view is created before
                // settle() starts.
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                // Gives the fragment's requests time to answer, as for activities.
                settle();
            }
            // Reached only when every step above returned without throwing.
            System.out.println("LEFTOVER OPEN " + cls);
        } catch (Throwable t) {
            // The root cause is reported, because reflection and lifecycle calls often wrap the
            // real exception, for example in InvocationTargetException.
            Throwable r = t;
            while (r.getCause() != null && r.getCause() != r) r = r.getCause();
            // Stays empty if no frame of the root cause lies in the program's own packages.
            String at = "";
            // The first frame in a com.garvonor class is the line to look at, since the frames
            // above it belong to the framework or libraries.
            for (StackTraceElement e : r.getStackTrace()) {
                if (e.getClassName().startsWith("com.garvonor")) { at = e.toString(); break; }
            }
            // One line per crash, with the class, the root throwable and that frame, so crashes
            // can be picked out of the run's output.
            System.out.println("LEFTOVER CRASH " + cls + " :: " + r + " @ " + at);
            // Rethrowing the original throwable, not the root cause, keeps the full chain in the
            // test report.
            throw t;
        }
    }

    /** Lets delayed work and the server's replies (posted from Retrofit's threads) reach the screen. */
    private static void settle() throws InterruptedException {
        // One long idle first, for delayed work already queued, then eight rounds of a 100 ms real
        // sleep followed by an idle. That gives replies arriving on other threads about 800 ms to
        // be posted and then run.
        Host.idle(3000);
        for (int i = 0; i < 8; i++) {
            // A real sleep, because replies come from other threads and are not driven by idling
            // the main thread alone.
            Thread.sleep(100);
            Host.idle(0);
        }
    }

    /** What the server holds that these screens read by id: picture "1" of the user, shop "1". */
    private static void seed(StubServer server) {
        // The user logged in by opens(); the picture below is stored under this user's id.
        com.garvonor.wheretogo.stubserver.User u = server.store().byMobile("13800000001");
        com.garvonor.wheretogo.stubserver.PictureRoutes.Pic p = new com.garvonor.wheretogo.stubserver.PictureRoutes.Pic();
        // Id 1 matches the "1" that fill() puts into every String extra, such as ContantParmer.ID.
        p.id = 1;
        p.userId = u.id;
        p.picPath = "/pic/1.jpg";
        p.latitude = 30.5;
        p.longitude = 114.3;
        // isOpen is 1, so the picture is stored as open.
        p.isOpen = 1;
        // The map key 1L matches p.id, so lookups by key and by the picture's own id agree.
        com.garvonor.wheretogo.stubserver.PictureRoutes.data(server).pics.put(1L, p);
        // addShop builds the shop with a name and coordinates; it is then stored again under key
        // "1" so screens that ask for shop id "1" find it.
        com.garvonor.wheretogo.stubserver.TravelRoutes.Shop shop =
                com.garvonor.wheretogo.stubserver.TravelRoutes.addShop(server, "Shop", 30.5, 114.3);
        // The key is a String here, unlike the Long key for pictures.
        com.garvonor.wheretogo.stubserver.TravelRoutes.data(server).shops.put("1", shop);
        // Not served by the stand-in (no job uses it): the shop types the shop filter dialogs load.
        server.open("shopkeeperNavigation/listShopkeeperType", r -> {
            // The reply is a list of one type, with id "1" and a name.
            List<java.util.Map<String, Object>> l = new ArrayList<>();
            java.util.Map<String, Object> t = new java.util.LinkedHashMap<>();
            t.put("id", "1");
            // A single entry, so any list or spinner fed by this reply has one row.
            t.put("name", "民宿");
            l.add(t);
            return l;
        });
        // Not served either (photo-match game): the shooting places near a coordinate.
        server.auth("communityPicMatch/getContributionAddress", r -> {
            java.util.Map<String, Object> a = new java.util.LinkedHashMap<>();
            a.put("countryId", "1");
            // These province and city ids are the same as in the getAddressByCoordinate reply
            // below, so both routes describe one region.
            a.put("provinceId", "42");
            a.put("cityId", "4201");
            java.util.Map<String, Object> place = new java.util.LinkedHashMap<>();
            place.put("id", "9");
            place.put("name", "东湖");
            // An empty list rather than no key, so the reply always carries dicPubs.
            place.put("dicPubs", new ArrayList<>());
            List<Object> l = new ArrayList<>();
            l.add(place);
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("address", a);
            // The place list sits next to the address map, as one object.
            m.put("addressList", l);
            return m;
        });
        // Not served either (photo-match game): the region of a coordinate.
        server.auth("communityPicMatch/getAddressByCoordinate", r -> {
            java.util.Map<String, Object> a = new java.util.LinkedHashMap<>();
            a.put("countryId", "1");
            a.put("countryName", "中国");
            a.put("provinceId", "42");
            a.put("provinceName", "湖北省");
            a.put("cityId", "4201");
            a.put("cityName", "武汉市");
            // Returned as a flat map, not wrapped in a list.
            return a;
        });
    }

    /** What the screen's starter sets before it starts the screen (statics, or extras the parser did not see). */
    private static void before(String name, Bundle b) throws Exception {
        // Matches on simple names only, so a class with the same simple name in another package
        // would get the same setup. Only the A and F paths call this; dialogs and the H case do
        // not.
        switch (name) {
            // Static state: the singleton keeps the one-bean list after the case ends.
            case "ShareHomeImageMoreActivity": {
                List<com.garvonor.wheretogo.bean.NearbyImageBean> l = new ArrayList<>();
                // A depth-0 bean, so its plain fields are set and its nested beans go down to
                // depth 2.
                l.add((com.garvonor.wheretogo.bean.NearbyImageBean) bean(com.garvonor.wheretogo.bean.NearbyImageBean.class, 0));
                com.garvonor.wheretogo.ui.GlobalValue.getInstance().setSaveImageList(l);
                break;
            }
            // Replaces the MapLocationBean that fill() put under the same key with a NoteBean.
            case "NoteEditActivity":
                b.putSerializable(com.garvonor.wheretogo.utils.ContantParmer.DATA,
                        (Serializable) bean(com.garvonor.wheretogo.gen.bean.NoteBean.class, 0));
                break;
            // Both screens read one static field; setting it here covers either case.
            case "TravelIntroduceListActivity":
            case "TravelLineSMAddTitleActivity":
                com.garvonor.wheretogo.ui.travel.ValueTravelTools.lineBean =
                        (com.garvonor.wheretogo.bean.NearbyImageBean) bean(com.garvonor.wheretogo.bean.NearbyImageBean.class, 0);
                break;
            // All three fragments get a ManageOrganizationBean under DATA. For ServiceTripFragment
            // this replaces the MapLocationBean from its table row.
            case "TouringLineFragment":
            case "NotificationFragment":
            case "ServiceTripFragment":
                b.putSerializable(com.garvonor.wheretogo.utils.ContantParmer.DATA,
                        (Serializable) bean(com.garvonor.wheretogo.bean.ManageOrganizationBean.class, 0));
                break;
            // Static fields, so the coordinates stay set for later cases run in the same process.
            case "HomeBeautyActivity":
                // It asks where the phone is at once, and reads the reply's city without a check.
                com.garvonor.wheretogo.ui.map.AliMapLocation.latitude = 30.25;
                com.garvonor.wheretogo.ui.map.AliMapLocation.longitude = 120.15;
                break;
            case "HometownShowEmptyActivity":
            case "PhotographerPicActivity":
                // A fixed location id in the singleton, read by both screens.
                com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools.getInstance().locId = "42000";
                break;
            // Every other screen needs nothing beyond its table extras.
            default:
        }
    }

    /**
     * Every plain extra gets one fixed value: "1", 1, 1L, 1.0 or false. A String id therefore
     * always asks the server for record "1", which seed() provides for pictures and shops.
     */
    private void fill(Bundle b) throws Exception {
        // Runs in table order, so a later row entry with the same key would replace an earlier
        // one.
        for (X e : extras) {
            switch (e.kind) {
                case "String": b.putString(e.key, "1"); break;
                case "Int": b.putInt(e.key, 1); break;
                case "Long": b.putLong(e.key, 1L); break;
                case "Double": b.putDouble(e.key, 1.0); break;
                case "Boolean": b.putBoolean(e.key, false); break;
                // Serializable rows land here, since their kind matches none of the plain cases.
                default:
                    // The "list:" prefix is five characters, so substring(5) leaves the class
                    // name. For example "list:com.garvonor.wheretogo.bean.ShopBean" gives an
                    // ArrayList holding one ShopBean.
                    if (e.type.startsWith("list:")) {
                        ArrayList<Object> l = new ArrayList<>();
                        l.add(bean(Class.forName(e.type.substring(5)), 0));
                        // The list is built as an ArrayList, which is Serializable, so it can go
                        // into the bundle as one value.
                        b.putSerializable(e.key, l);
                    } else {
                        // The cast throws ClassCastException if the built bean is not
                        // Serializable; if bean() returns null, null is stored under the key.
                        b.putSerializable(e.key, (Serializable) bean(Class.forName(e.type), 0));
                    }
            }
        }
    }

    /** A bean with every plain field set ("1", 1, an empty list, a nested bean two levels deep). */
    static Object bean(Class<?> t, int depth) throws Exception {
        // Plain types are checked before the depth limit, so a String field at any depth still
        // gets "1".
        if (t == String.class) return "1";
        if (t == Integer.class || t == int.class) return 1;
        if (t == Long.class || t == long.class) return 1L;
        if (t == Double.class || t == double.class) return 1.0;
        if (t == Float.class || t == float.class) return 1f;
        if (t == Boolean.class || t == boolean.class) return false;
        // Any type that is a List or extends one, including ArrayList, gets a new empty ArrayList.
        if (List.class.isAssignableFrom(t)) return new ArrayList<>();
        // The depth limit stops cycles and keeps beans small. bean(A, 0) builds A; its field of
        // type B gets bean(B, 1) and C inside that gets bean(C, 2), but a bean field inside C gets
        // bean(D, 3), which is null.
        if (t.isArray() || t.isInterface() || Modifier.isAbstract(t.getModifiers()) || depth > 2) return null;
        // Library and platform types outside "com." packages, such as java or android objects,
        // stay null; types from com.luck and the program's own beans are built.
        if (!t.getName().startsWith("com.")) return null;
        java.lang.reflect.Constructor<?> k;
        try {
            // An enum, or a class whose constructors all take arguments, has no no-argument
            // constructor and comes back as null.
            k = t.getDeclaredConstructor();
        } catch (NoSuchMethodException ex) {
            return null;
        }
        // Lets private and package-private constructors be called, as some beans declare them.
        k.setAccessible(true);
        // Fields the constructor assigns keep those values unless a built value replaces them
        // below.
        Object o = k.newInstance();
        // Walks up the superclasses to Object, so fields declared in a parent bean are set as
        // well.
        for (Class<?> s = t; s != null && s != Object.class; s = s.getSuperclass()) {
            for (Field f : s.getDeclaredFields()) {
                // Static fields would be shared by every instance, and final fields cannot be set
                // this way, so both are skipped.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                // Needed for private fields, which most beans use.
                f.setAccessible(true);
                // Each nested field is built one level deeper, which is what brings the depth
                // limit into play.
                Object v = bean(f.getType(), depth + 1);
                // A null result is never written, so primitive fields keep their defaults and
                // object fields keep what the constructor gave them.
                if (v != null || !f.getType().isPrimitive()) {
                    if (v != null) f.set(o, v);
                }
            }
        }
        // The bean is returned with all the fields the rules above could fill.
        return o;
    }
}
