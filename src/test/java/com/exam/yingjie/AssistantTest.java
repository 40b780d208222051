/*
 * Exercises the assistant screens against the test server, logged in as the assistant account
 * before each test. The helper cards finds the card list inside whichever tab of the assistant
 * container is visible, and card reads a card's stored record from the server state by id.
 * Together they let each test check both what the screen shows and what the server now holds. The
 * tests cover listing cards and handing them out to a distributor, recycling a distributor's card,
 * checking and storing an agent order, and building, uploading and sharing the promotion code.
 */
package com.exam.yingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.exam.yingjie.activity.AssistantActivity;
import com.exam.yingjie.activity.DistributorCardActivity;
import com.exam.yingjie.activity.EditAgentBillActivity;
import com.exam.yingjie.activity.ExpandUserActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class AssistantTest extends AppTestBase {

    /**
     * Runs before every test, so card ownership checks such as k2 and k5 below start from this
     * account's data.
     */
    @Before
    public void login() throws IOException {
        loginAs("13900000002");
    }

    /**
     * Only one tab child of the container is visible at a time, and the card list of the first
     * visible one is returned. If none is visible the test fails with an AssertionError rather
     * than getting null back.
     */
    private static RecyclerView cards(android.app.Activity activity) {
        FrameLayout container = activity.findViewById(R.id.fr_assistant_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i).findViewById(R.id.rv_assistant_card);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Scans the server's cards array and returns the first object whose id matches. It returns
     * null when no card has that id, so a chained get on the result then fails.
     */
    private static JsonObject card(String id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void theAssistantSeesOwnCardsAndDistributesCardsToADistributor() {
        // curUserType 2 is the value the mine tab passes for an assistant (see MineTest). With it
        // the assistant header shows and the distributor title is hidden.
        AssistantActivity activity = start(AssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssistantActivity.class).putExtra("curUserType", 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_assistant).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_distributor_title).getVisibility());
        // The lambda calls cards again on every check, because tapping the not-activated tab
        // switches which container child is visible. That tab holds three cards, against one on
        // the first tab.
        waitFor(() -> cards(activity).getAdapter().getItemCount() == 1);
        assertEquals("卡号：YJ0001", text(row(cards(activity), 0), R.id.tv_card_number));
        activity.findViewById(R.id.tv_assistant_no_activate).performClick();
        waitFor(() -> cards(activity).getAdapter().getItemCount() == 3);

        RecyclerView lower = activity.findViewById(R.id.rv_assistant_lower);
        waitFor(() -> lower.getAdapter().getItemCount() == 1);
        View distributor = row(lower, 0);
        assertEquals("赵分销", text(distributor, R.id.tv_distributor_name));
        distributor.findViewById(R.id.tv_check_distributor_card).performClick();
        // Viewing a distributor's cards passes that distributor's id, m3, to the next screen.
        assertEquals("m3", nextStarted(activity).getStringExtra("distributorID"));

        // Asking for 5 cards when only 3 are unassigned is refused, and the toast names the
        // remaining count. The second attempt reopens the dialog and works on the newest one
        // through getLatestDialog.
        distributor.findViewById(R.id.tv_distribution_card).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_assign_count)).setText("5");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_assign_confirm).performClick();
        waitForToast("可分配卡片不足，当前剩余3张");
        distributor.findViewById(R.id.tv_distribution_card).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_assign_count)).setText("2");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_assign_confirm).performClick();
        waitForToast("分配成功");
        // Handing out 2 of the 3 leaves 3 - 2 = 1 in the list, and the server now records card k2
        // as owned by m3.
        waitFor(() -> cards(activity).getAdapter().getItemCount() == 1);
        assertEquals("m3", card("k2").get("owner").getAsString());

        activity.findViewById(R.id.tv_assistant_expand).performClick();
        // nextStarted returns the intent each button started, so the target class can be compared
        // by name.
        assertEquals(ExpandUserActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.tv_assistant_bill).performClick();
        assertEquals(EditAgentBillActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void tickingADistributorsCardOffersRecyclingAndRecyclesIt() {
        DistributorCardActivity activity = start(DistributorCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributorCardActivity.class).putExtra("distributorID", "m3"));
        View recycle = activity.findViewById(R.id.tv_recycle_cards);
        // The container and the adapter may not exist yet right after start. The && checks the
        // container first, so cards is only called once it is there.
        waitFor(() -> activity.findViewById(R.id.fr_assistant_container) != null && cards(activity).getAdapter() != null);
        activity.findViewById(R.id.tv_assistant_no_activate).performClick();
        waitFor(() -> cards(activity).getAdapter().getItemCount() == 1);
        View row = row(cards(activity), 0);
        assertEquals("未激活", text(row, R.id.tv_card_activate_info));
        // The recycle action is INVISIBLE while no card is ticked, and ticking one card makes it
        // VISIBLE.
        assertEquals(View.INVISIBLE, recycle.getVisibility());
        row.findViewById(R.id.check_card_select).performClick();
        waitFor(() -> recycle.getVisibility() == View.VISIBLE);
        recycle.performClick();
        waitForToast("回收成功1张");
        // After recycling, the list is empty and the action turns INVISIBLE again. The card k5
        // belongs to m2 once more, the same key the assistant's promotion code is stored under in
        // the last test.
        waitFor(() -> cards(activity).getAdapter().getItemCount() == 0);
        assertEquals(View.INVISIBLE, recycle.getVisibility());
        assertEquals("m2", card("k5").get("owner").getAsString());
    }

    @Test
    public void anAgentOrderIsCheckedThenStoredWithTheMembersArea() {
        EditAgentBillActivity bill = start(EditAgentBillActivity.class, null);
        // The area is filled in from the logged-in member before anything is typed.
        assertEquals("江苏省南京市", text(bill, R.id.tv_agent_belong_address));
        View confirm = bill.findViewById(R.id.tv_agent_confirm);
        // Checks run in a fixed order and each click shows only the first one that fails: empty
        // name, then a phone that is too short, then an address over 30 characters. The address
        // typed here is the 11-character text three times, 33 characters.
        confirm.performClick();
        assertEquals("请填写姓名", toast());
        ((EditText) bill.findViewById(R.id.edit_agent_name)).setText("王助理");
        ((EditText) bill.findViewById(R.id.edit_agent_phone)).setText("1390000");
        confirm.performClick();
        assertEquals("请输入正确的手机号", toast());
        ((EditText) bill.findViewById(R.id.edit_agent_phone)).setText("13900000002");
        ((EditText) bill.findViewById(R.id.edit_agent_purchase_count)).setText("100");
        ((EditText) bill.findViewById(R.id.edit_agent_address)).setText("南京市鼓楼区中山路一号南京市鼓楼区中山路一号南京市鼓楼区中山路一号");
        confirm.performClick();
        assertEquals("收货地址不得大于30个汉字", toast());
        ((EditText) bill.findViewById(R.id.edit_agent_address)).setText("南京市鼓楼区中山路一号");
        confirm.performClick();
        // The order is read only once the result dialog with its back button is up. It stores the
        // member's area shown on the form, and the purchase count as a string.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agent_dialog_back) != null);
        JsonObject order = server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("江苏省南京市", order.get("area").getAsString());
        assertEquals("100", order.get("purchase_count").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agent_dialog_back).performClick();
        // The back button of the result dialog finishes the order screen.
        assertTrue(bill.isFinishing());
    }

    @Test
    public void thePromotionCodeIsBuiltUploadedAndReportedThenLoadedFromTheServer() throws IOException {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm with the shadow package manager makes the
        // WeChat client appear installed for the share buttons below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ExpandUserActivity first = start(ExpandUserActivity.class, null);
        // Opening the screen builds the code image, uploads it and reports its URL, which the
        // server keeps under m2. The URL must lie under the server's qrcode path and return 200
        // with a non-empty body.
        waitFor(() -> server.state().getAsJsonObject("qrcodes").has("m2"));
        String url = server.state().getAsJsonObject("qrcodes").get("m2").getAsString();
        assertTrue(url, url.startsWith(baseUrl() + "yingjie/qrcode/"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getInputStream().readAllBytes().length > 0);

        first.findViewById(R.id.tv_extend_user_save).performClick();
        waitForToast("图片保存图库成功");
        first.findViewById(R.id.tv_extend_user_wechat).performClick();
        // Each share goes out as an intent into the WeChat package carrying the image bytes. The
        // scene extra tells a chat share (WXSceneSession) from a timeline share (WXSceneTimeline).
        Intent chat = nextStarted(first);
        assertEquals("com.tencent.mm", chat.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(chat.getByteArrayExtra("_wximageobject_imageData").length > 0);
        first.findViewById(R.id.tv_extend_user_friend).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, nextStarted(first).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // A second visit must load the stored code rather than build a new one. After the image
        // shows, a further 1.5 s passes so that any late upload would have landed. Even so, the
        // server still holds exactly one stored object, and the URL is unchanged.
        ExpandUserActivity again = start(ExpandUserActivity.class, null);
        ImageView code = again.findViewById(R.id.img_extend_user_qrcode);
        waitFor(() -> code.getDrawable() != null);
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.storedObjects());
        assertEquals(url, server.state().getAsJsonObject("qrcodes").get("m2").getAsString());
    }
}
