/*
 * Turns a menu id string into a screen launch from the host Activity. Most ids start an in-app
 * purchase screen with the same set of string extras. Only a few values change between those
 * branches: the target class, "jenis", "title", the prompt text, "styleinput" and "flowmenu".
 * Other ids open a page in WebViewActivity, hand a link to the system with ACTION_VIEW, or open a
 * history or account screen with "title" and "jenis" extras. The two settings ids read the
 * app-lock preferences first; when a lock password is set, the password dialog methods decide
 * between opening SettingsActivity and restarting MainActivity with a "keluar" flag. The host
 * Activity and the schedule mode are fixed at construction and shared by every method.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.CekSaldoActivity;
import com.exlusoft.otoreport.DaftarkanAgenActivity;
import com.exlusoft.otoreport.HistoryInboxActivity;
import com.exlusoft.otoreport.HistoryMutasiActivity;
import com.exlusoft.otoreport.HistoryTrxActivity;
import com.exlusoft.otoreport.IsiPulsaActivity;
import com.exlusoft.otoreport.ListDownlineActivity;
import com.exlusoft.otoreport.ListPengirim;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.PilihKategoriActivity;
import com.exlusoft.otoreport.PilihProdukActivity;
import com.exlusoft.otoreport.PriceListActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.Settings2Activity;
import com.exlusoft.otoreport.SettingsActivity;
import com.exlusoft.otoreport.StrukActivity;
import com.exlusoft.otoreport.TransaksiDownlineActivity;
import com.exlusoft.otoreport.TransferSaldoActivity;
import com.exlusoft.otoreport.WebViewActivity;
import com.exlusoft.otoreport.library.MemberInfo;

/*
 * MenuNavigator - Routes menu item ids to the matching Activity, including
 * the password prompt that guards the settings screen.
 */
public class MenuNavigator {

    /**
     * Host used as the Context for every Intent, for the default SharedPreferences and for
     * inflating and building dialogs, and every startActivity call goes through it. The dialogs
     * are attached to it, so it must still be showing when the password prompt or error dialog
     * appears.
     */
    Activity activity;
    MemberInfo session;
    /**
     * Passed unchanged as the "modejadwal" extra by every purchase-flow branch. No other branch,
     * and no dialog method, reads it.
     */
    String scheduleMode;

    /**
     * Sets the schedule mode to "0", so purchase screens opened through an instance built here
     * always receive modejadwal "0".
     */
    public MenuNavigator(Activity activity, MemberInfo session) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = "0";
    }

    /**
     * The caller chooses the schedule mode. It is stored as given, with no check, and sent as-is
     * in the "modejadwal" extra.
     */
    public MenuNavigator(Activity activity, MemberInfo session, String scheduleMode) {
        this.activity = activity;
        this.session = session;
        this.scheduleMode = scheduleMode;
    }


    /**
     * Compares the id to each literal in turn with case-sensitive equals, and the first match
     * starts exactly one screen or dialog. An id that matches no branch falls through and nothing
     * happens. A null id throws NullPointerException at the isEmpty call below.
     */
    public void openMenuItem(String menuId) {
        // An empty id skips the whole chain, so no screen is launched.
        if (!menuId.isEmpty()) {
            // Purchase-flow branches like this one fill the same extra keys in the same order.
            // Adding a purchase item means copying a whole block and changing only the values that
            // differ.
            if (menuId.equals("464474")) {
                // promo kilat
                Intent intent = new Intent(activity, PilihProdukActivity.class);
                // Among the "jenis" values, this one and the next branch's are the only difference
                // between the two blocks, apart from "title".
                intent.putExtra("jenis", "PROMO KILAT");
                intent.putExtra("title", "FLASH");
                intent.putExtra("descnotujuan", "Nomor Tujuan:");
                // Across all branches, "styleinput" is "0" everywhere except the GAME branch,
                // which sends "1".
                intent.putExtra("styleinput", "0");
                intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
                // This branch sends the buyer text as one plain sentence. Several later branches
                // send the same text with a "<br>" between the two sentences. Each is a separate
                // literal, so wording changes must be made in every copy.
                intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                intent.putExtra("styleinputenduser", "0");
                intent.putExtra("titleqty", "Tentukan Jumlah");
                intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
                intent.putExtra("styleinputqty", "0");
                intent.putExtra("textvcrawal", "Voucher Awal");
                intent.putExtra("textjmlvcr", "Jumlah Voucher");
                intent.putExtra("textvcrakhir", "Voucher Akhir");
                // The "flowmenu" values follow the target class in this method. Every
                // PilihProdukActivity branch sends "2". IsiPulsaActivity branches send "5", except
                // BPJS and GAS NEGARA, which send "1". PilihKategoriActivity branches send "4",
                // except PLN, which alone sends "3".
                intent.putExtra("flowmenu", "2"); // flow menu 2
                // All purchase branches send "subkategori" as "0" and "tujuan" as an empty string,
                // so none of them sets a destination number from here.
                intent.putExtra("subkategori", "0");
                intent.putExtra("tujuan", "");
                // This is the only per-instance value in the block. It comes from the constructor,
                // for example "0" when the two-argument constructor was used.
                intent.putExtra("modejadwal", scheduleMode);
                activity.startActivity(intent);
            }

            else if (menuId.equals("464475")) {
            // alotime
            Intent intent = new Intent(activity, PilihProdukActivity.class);
            // Identical to the promo block above except for "jenis" and "title". Both go to
            // PilihProdukActivity with flowmenu "2".
            intent.putExtra("jenis", "ALOTIME");
            intent.putExtra("title", "ALOTIME");
            intent.putExtra("descnotujuan", "Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "2"); // flow menu 2
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("241104")) {
            // umum
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // Goes to PilihKategoriActivity rather than PilihProdukActivity, and uses the longer
            // "Masukkan Nomor Tujuan:" prompt with flowmenu "4".
            intent.putExtra("jenis", "UMUM");
            intent.putExtra("title", "UMUM");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38797")) {
            // pulsa
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // The "jenis" value here, "PULSAREG", differs from the "title" value "PULSA". The two
            // extras are set independently, so changing one does not change the other.
            intent.putExtra("jenis", "PULSAREG");
            intent.putExtra("title", "PULSA");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            // One of the variants of the buyer text that carries a "<br>" between its two
            // sentences.
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            // The first of the four IsiPulsaActivity branches that send flowmenu "5". The others
            // are TLPN SMS, PAKET INTERNET and VOUCHER INTERNET.
            intent.putExtra("flowmenu", "5"); // flow menu 5
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38799")) {
            // TELEPON SMS
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // Same target class and flowmenu as the pulsa branch. Only "jenis" and "title" change.
            intent.putExtra("jenis", "TLPN SMS");
            intent.putExtra("title", "Paket Telpon dan SMS");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "5"); // flow menu 5
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38798")) {
            // PAKET INTERNET
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // A third IsiPulsaActivity block that differs from the pulsa block only in "jenis" and
            // "title".
            intent.putExtra("jenis", "PAKET INTERNET");
            intent.putExtra("title", "Paket Internet");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "5"); // flow menu 5
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("281078")) {
            // BAYAR OUTLET
            Intent intent = new Intent(activity, WebViewActivity.class);
            // A WebViewActivity launch carries only "target" and "modekhusus". The schedule mode
            // and the purchase extras are not sent on this path.
            intent.putExtra("target", "https://www.telkomsel.com/shops/channel/o2o?utm_source=wec&utm_medium=qr&utm_campaign=omni-outlet&payment=outlet");
            // Every WebViewActivity branch in this method sets "modekhusus" to "1".
            intent.putExtra("modekhusus", "1");
            activity.startActivity(intent);
        }

            else if (menuId.equals("281079")) {
            // BAYAR OMNI
            Intent intent = new Intent(activity, PilihProdukActivity.class);
            // Uses PilihProdukActivity like the promo branches, but its prompt asks for a payment
            // code instead of a destination number.
            intent.putExtra("jenis", "OMNI");
            intent.putExtra("title", "BAYAR OMNI");
            // "descnotujuan" is the only text that changes per branch for the input prompt. Here
            // it reads "Masukkan Kode Bayar:".
            intent.putExtra("descnotujuan", "Masukkan Kode Bayar:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "2"); // flow menu 2
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38818")) {
            // VOUCHER INTERNET
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // Matches the other IsiPulsaActivity flowmenu "5" blocks except for "jenis" and
            // "title".
            intent.putExtra("jenis", "VOUCHER INTERNET");
            intent.putExtra("title", "Voucher Internet");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "5"); // flow menu 5
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("165707")) {
            // TEMBAK VOUCHER KOSONG
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // Another PilihKategoriActivity flowmenu "4" branch. Its prompt asks for a barcode
            // number instead of a phone number.
            intent.putExtra("jenis", "VOUCHER KOSONG");
            intent.putExtra("title", "Tembak Voucher Kosong");
            intent.putExtra("descnotujuan", "Masukkan Nomor Barcode:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38821")) {
            // PERMAINAN
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            intent.putExtra("jenis", "GAME");
            intent.putExtra("title", "Permainan");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            // The only branch that sends styleinput "1". Every other purchase branch sends "0".
            intent.putExtra("styleinput", "1");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("101936")) {
            // MERCHANT
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            intent.putExtra("jenis", "MERCHANT");
            // Here "jenis" is "MERCHANT" while "title" is "E-Wallet". Menu text and the "jenis"
            // key do not have to match.
            intent.putExtra("title", "E-Wallet");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("102857")) {
            // E-MONEY
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            intent.putExtra("jenis", "E-MONEY");
            intent.putExtra("title", "E-Money");
            // This branch's prompt asks for a VA number, while the flow and other extras match the
            // other flowmenu "4" category branches.
            intent.putExtra("descnotujuan", "Masukan Nomor VA:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38856")) {
            // KARTUPASCA
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // A PilihKategoriActivity block whose "jenis" and "title" are both derived from the
            // same words, with flowmenu "4".
            intent.putExtra("jenis", "KARTUPASCA");
            intent.putExtra("title", "KARTU PASCABAYAR");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38801")) {
            // PLN
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            intent.putExtra("jenis", "PLN");
            intent.putExtra("title", "PLN");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            // PLN is the only branch in the method that sends flowmenu "3", although it uses the
            // same PilihKategoriActivity as the flowmenu "4" branches.
            intent.putExtra("flowmenu", "3"); // flow menu 3
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38803")) {
            // PDAM
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // Sends "TAGIHAN PDAM" as "jenis" but the shorter "PDAM" as "title", with flowmenu
            // "4".
            intent.putExtra("jenis", "TAGIHAN PDAM");
            intent.putExtra("title", "PDAM");
            intent.putExtra("descnotujuan", "Masukkan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38804")) {
            // BPJS
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // One of two IsiPulsaActivity branches that send flowmenu "1" instead of "5". The
            // other is GAS NEGARA. Its prompt asks for a customer id.
            intent.putExtra("jenis", "TAGIHAN BPJS");
            intent.putExtra("title", "BPJS KESEHATAN");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "1"); // flow menu 1
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38839")) {
            // GAS NEGARA
            Intent intent = new Intent(activity, IsiPulsaActivity.class);
            // Shares target class, prompt and flowmenu "1" with the BPJS block. Only "jenis" and
            // "title" differ.
            intent.putExtra("jenis", "GAS NEGARA");
            intent.putExtra("title", "GAS NEGARA");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "1"); // flow menu 1
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("38802")) {
            // TELKOM
            Intent intent = new Intent(activity, PilihProdukActivity.class);
            // A PilihProdukActivity branch, so it sends flowmenu "2" like the promo and OMNI
            // branches, but its prompt asks for a customer id.
            intent.putExtra("jenis", "TELKOM");
            intent.putExtra("title", "Tagihan Internet");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "2"); // flow menu 2
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("101925")) {
            // PPOB KREDIT
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // The "jenis" value "PPOB" is shorter than the "title" "ANGSURAN KREDIT". Each extra
            // is set independently.
            intent.putExtra("jenis", "PPOB");
            intent.putExtra("title", "ANGSURAN KREDIT");
            intent.putExtra("descnotujuan", "Masukan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("101863")) {
            // TV BERLANGGANAN
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // Standard PilihKategoriActivity flowmenu "4" block. It differs from its neighbours
            // only in "jenis", "title" and the prompt literal.
            intent.putExtra("jenis", "TV BERLANGGANAN");
            intent.putExtra("title", "TV BERLANGGANAN");
            intent.putExtra("descnotujuan", "Masukan Nomor Tujuan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen.<br>SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }

            else if (menuId.equals("277828")) {
            // pbb
            Intent intent = new Intent(activity, PilihKategoriActivity.class);
            // This block uses the single-line buyer text without "<br>", like the promo, OMNI and
            // barcode branches.
            intent.putExtra("jenis", "PAJAK BUMI BANGUNAN");
            intent.putExtra("title", "Pembayaran PBB");
            intent.putExtra("descnotujuan", "Masukkan ID Pelanggan:");
            intent.putExtra("styleinput", "0");
            intent.putExtra("titlenoenduser", "Nomor HP Pembeli");
            intent.putExtra("textnoenduser", "Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
            intent.putExtra("styleinputenduser", "0");
            intent.putExtra("titleqty", "Tentukan Jumlah");
            intent.putExtra("textqty", "Silakan tentukan jumlah/nominal");
            intent.putExtra("styleinputqty", "0");
            intent.putExtra("textvcrawal", "Voucher Awal");
            intent.putExtra("textjmlvcr", "Jumlah Voucher");
            intent.putExtra("textvcrakhir", "Voucher Akhir");
            intent.putExtra("flowmenu", "4"); // flow menu 4
            intent.putExtra("subkategori", "0");
            intent.putExtra("tujuan", "");
            intent.putExtra("modejadwal", scheduleMode);
            activity.startActivity(intent);
        }


            else if (menuId.equals("38879")) {
            // TOPUP WALLET
            Intent intent = new Intent(activity, WebViewActivity.class);
            // Opens the page inside WebViewActivity with "modekhusus" "1", the same pair of extras
            // as the other in-app web branches.
            intent.putExtra("target", "http://wallet.sampleshop.example/wallet/sampleshop");
            intent.putExtra("modekhusus", "1");
            activity.startActivity(intent);
        }

            else if (menuId.equals("339584")) {
            // whatsapp chat
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The system resolves this ACTION_VIEW Intent to whatever app or browser handles the
            // link. If nothing on the device can handle it, startActivity throws
            // ActivityNotFoundException, and this method does not catch it.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=6280000000001"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("320037")) {
            // care bot
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Another implicit ACTION_VIEW launch, so the page opens outside this app rather than
            // in WebViewActivity.
            intent.setData(Uri.parse("https://t.me/sampleshop_care_bot"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("339585")) {
            // instagram
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // External link handed to the system, with the same no-handler behaviour as the other
            // ACTION_VIEW branches.
            intent.setData(Uri.parse("https://instagram.com/sampleshop.official"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("339587")) {
            // Facebook
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // External link handed to the system. No extras are added to implicit view Intents.
            intent.setData(Uri.parse("https://www.facebook.com/official.sampleshop"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("339588")) {
            // chat
            Intent intent = new Intent(activity, WebViewActivity.class);
            // Unlike the nearby social links, this page stays inside the app through
            // WebViewActivity.
            intent.putExtra("target", "https://chat.sampleshop.example/customer/dashboard");
            intent.putExtra("modekhusus", "1");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38863")) {
            // CEK SALDO
            Intent intent = new Intent(activity, CekSaldoActivity.class);
            // Account and list screens get only "title" and an empty "jenis". No schedule mode or
            // purchase extras are sent.
            intent.putExtra("title", "Info Akun");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38874")) {
            // PRICELIST
            Intent intent = new Intent(activity, PriceListActivity.class);
            // Only "title" is filled here. The empty "jenis" matches the other account-screen
            // branches.
            intent.putExtra("title", "Price List");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38893")) {
            // transfer saldo
            Intent intent = new Intent(activity, TransferSaldoActivity.class);
            // The same title and target are used by the side-menu id "sidemenu4321" below.
            // Renaming one does not rename the other.
            intent.putExtra("title", "Transfer ALOGOLD");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38865")) {
            // Daftarkan Agen
            Intent intent = new Intent(activity, DaftarkanAgenActivity.class);
            // The side-menu id "sidemenu4323" also opens DaftarkanAgenActivity, but with a
            // different title literal.
            intent.putExtra("title", "Daftar Agen");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38866")) {
            // Messenger
            Intent intent = new Intent(activity, HistoryInboxActivity.class);
            // The inbox screen receives the "Messenger" title with an empty "jenis", like the
            // other account screens.
            intent.putExtra("title", "Messenger");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38868")) {
            // LIST DOWNLINE
            Intent intent = new Intent(activity, ListDownlineActivity.class);
            // Plain account-screen launch carrying only "title" and an empty "jenis".
            intent.putExtra("title", "List Downline");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38871")) {
            // LIST PARALEL
            Intent intent = new Intent(activity, ListPengirim.class);
            // ListPengirim is also reached from "sidemenu4324", with the title "Pengirim
            // Terdaftar" instead.
            intent.putExtra("title", "List Paralel");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38872")) {
            // TRANSAKSI DOWNLINE
            Intent intent = new Intent(activity, TransaksiDownlineActivity.class);
            // Plain account-screen launch with a title and an empty "jenis".
            intent.putExtra("title", "Transaksi Downline");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38869")) {
            // PENGATURAN
            // cek dulu apakah menggunakan kunci atau tidak

            // ambil shared pref
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // ambil setting
            boolean useAppLock = sharedPreferences.getBoolean("gunakanapplock", false);
            // Defaults to null when no password was ever stored, so the gate below can tell "never
            // set" apart from a stored value.
            String mypasswordApp = sharedPreferences.getString("setpassword", null);

            // All three conditions must hold before the prompt is shown. For example, if the lock
            // flag is true but the stored password is "", the branch skips the prompt and opens
            // settings directly. The same condition is repeated in the "sidemenu4325" branch and
            // must stay identical there.
            if(useAppLock && mypasswordApp != null && !mypasswordApp.isEmpty()){
                // kirim ke app lock
                showPasswordPrompt();
            }else{
                // lanjutkan mode normal
                // bisa langsung masuk
                Intent intent = new Intent(activity, SettingsActivity.class);
                // Settings opens without extras when there is no active lock.
                activity.startActivity(intent);
            }
        }

            else if (menuId.equals("38867")) {
            // cetak struk
            Intent intent = new Intent(activity, StrukActivity.class);
            // Opens the receipt screen with a title and an empty "jenis", like the account
            // screens.
            intent.putExtra("title", "Cetak Struk");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

        // HELPDESK MENU
            else if (menuId.equals("158950")) {
            // channel
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // External channel link resolved by the system through ACTION_VIEW.
            intent.setData(Uri.parse("https://t.me/sampleshop_info"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("158952")) {
            // bot telegram
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This link literal uses the http scheme. The system still routes it like the other
            // ACTION_VIEW links.
            intent.setData(Uri.parse("http://t.me/sampleshop_center_bot"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("158951")) {
            // whatsapp
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Second chat link, distinct from the one behind id "339584". Each id has its own
            // literal.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=6280000000002"));
            activity.startActivity(intent);
        }

        // MENU CEK STATUS TRX
            else if (menuId.equals("110302")) {
            // cek status trx
            Intent intent = new Intent(activity, HistoryTrxActivity.class);
            // Both "title" and "jenis" are empty for this history screen. Callers should not
            // expect a title from here.
            intent.putExtra("title", "");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

        // MENU RIWAYAT
            else if (menuId.equals("38898")) {
            // riwayat topup
            Intent intent = new Intent(activity, HistoryMutasiActivity.class);
            // The three HistoryMutasiActivity branches differ only in "jenis". Here it is
            // "tambahsaldo", and below it is "transfersaldo" and "tukarkomisi", so that extra is
            // what separates them.
            intent.putExtra("title", "");
            intent.putExtra("jenis", "tambahsaldo");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38894")) {
            // riwayat transfer saldo
            Intent intent = new Intent(activity, HistoryMutasiActivity.class);
            // Same screen as the branch above, but with "transfersaldo" as "jenis".
            intent.putExtra("title", "");
            intent.putExtra("jenis", "transfersaldo");
            activity.startActivity(intent);
        }

            else if (menuId.equals("38895")) {
            // mutasi saldo komisi
            Intent intent = new Intent(activity, HistoryMutasiActivity.class);
            // Same screen again, with "tukarkomisi" as "jenis".
            intent.putExtra("title", "");
            intent.putExtra("jenis", "tukarkomisi");
            activity.startActivity(intent);
        }

        /* SIDE MENU */

            else if (menuId.equals("sidemenu4322")) {
            // help desk
            Intent intent = new Intent(activity, WebViewActivity.class);
            // Side-menu page opened in WebViewActivity with modekhusus "1".
            intent.putExtra("target", "https://helpdesk.sampleshop.example/");
            intent.putExtra("modekhusus", "1");
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4323")) {
            // daftar agen
            Intent intent = new Intent(activity, DaftarkanAgenActivity.class);
            // Same target as id "38865", with the title "Daftarkan Agen".
            intent.putExtra("title", "Daftarkan Agen");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4321")) {
            // transfer saldo
            Intent intent = new Intent(activity, TransferSaldoActivity.class);
            // Duplicates the id "38893" branch exactly. Both send the same title and an empty
            // "jenis".
            intent.putExtra("title", "Transfer ALOGOLD");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4324")) {
            // list pengirim
            Intent intent = new Intent(activity, ListPengirim.class);
            // Same ListPengirim target as id "38871", with a different title.
            intent.putExtra("title", "Pengirim Terdaftar");
            intent.putExtra("jenis", "");
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4329")) {
            // cek laporan
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opened outside the app through ACTION_VIEW rather than WebViewActivity.
            intent.setData(Uri.parse("https://report.sampleshop.example"));
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4325")) {
            // pengaturan
            // cek dulu apakah menggunakan kunci atau tidak

            // ambil shared pref
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // ambil setting
            boolean useAppLock = sharedPreferences.getBoolean("gunakanapplock", false);
            // Same null default as the "38869" branch, so both settings ids judge the lock state
            // the same way.
            String mypasswordApp = sharedPreferences.getString("setpassword", null);

            // A copy of the "38869" gate. If either condition changes, both copies must change
            // together, or one menu entry would bypass the lock.
            if(useAppLock && mypasswordApp != null && !mypasswordApp.isEmpty()){
                // kirim ke app lock
                showPasswordPrompt();
            }else{
                // lanjutkan mode normal
                // bisa langsung masuk
                Intent intent = new Intent(activity, SettingsActivity.class);
                // Reached when the lock flag is off, or when no non-empty password is stored.
                activity.startActivity(intent);
            }
        }

            else if (menuId.equals("sidemenu4326")) {
            // pengaturan
            Intent intent = new Intent(activity, Settings2Activity.class);
            // Opens Settings2Activity directly. This branch does not read the lock preferences.
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu28708")) {
            // KEBIJAKAN PRIVASI
            Intent intent = new Intent(activity, WebViewActivity.class);
            // Side-menu page shown in WebViewActivity with modekhusus "1".
            intent.putExtra("target", "https://report.sampleshop.example/privacypolicy.php");
            intent.putExtra("modekhusus", "1");
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4327")) {
            // logout
            Intent intent = new Intent(activity, MainActivity.class);
            // Starts MainActivity with a "logout" boolean extra and no task flags, so it opens on
            // top of the current back stack.
            intent.putExtra("logout", true);
            activity.startActivity(intent);
        }

            else if (menuId.equals("sidemenu4328")) {
            // keluar
            Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
            // makeRestartActivityTask already sets FLAG_ACTIVITY_NEW_TASK and
            // FLAG_ACTIVITY_CLEAR_TASK. The extra flags here are added on top of those. This
            // sequence is identical in restartMainOnCancel and restartMainOnError.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The "keluar" boolean is what sets this launch apart from the logout branch, which
            // sends "logout" instead.
            intent.putExtra("keluar", true);
            activity.startActivity(intent);
        }
        }
    }

    /**
     * Public so callers outside the menu can show the lock prompt. Each call inflates a new view,
     * so the password field always starts empty, including when the prompt is shown again after an
     * error.
     */
    public void showPasswordPrompt() {
        // Inflate the password prompt dialog layout
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_password_prompt, null);

        // The builder is tied to the host Activity, so the dialog shows over that Activity's
        // window.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);

        // Get reference to the EditText in the password prompt dialog
        EditText editTextPassword = dialogView.findViewById(R.id.editTextPassword);
        // Because the dialog cannot be cancelled, back presses and outside touches do not close
        // it. Leaving is possible only through one of the two buttons.
        builder
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.lanjutkan), (dialog, which) -> checkPassword(editTextPassword, dialog, which))
                .setNegativeButton("Cancel", (dialog, which) -> restartMainOnCancel(dialog, which));

        // The dialog is created and shown right away, and no reference is kept. Later steps reach
        // it only through the DialogInterface passed to the button callbacks.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs when the prompt is declined. Instead of returning to the previous screen, it restarts
     * MainActivity in a new cleared task with "keluar" set.
     */
    private void restartMainOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Same restart Intent as the "sidemenu4328" branch, so declining the lock prompt has the
        // same effect as choosing that menu entry.
        Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }

    /**
     * Reads the stored password again at click time instead of reusing the value checked in
     * openMenuItem, so the latest preference value decides.
     */
    private void checkPassword(EditText editTextPassword, DialogInterface dialog, int which) {
        // The typed text is compared as-is, with no trimming and with case sensitivity. For
        // example, "1234 " does not match a stored "1234".
        String enteredPassword = editTextPassword.getText().toString();

        // ambil shared pref
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // ambil setting
        String mypasswordApp = sharedPreferences.getString("setpassword", null);

        // The null and empty guards mean an unset password can never match. In that case even an
        // empty entry goes to the error branch.
        if (mypasswordApp != null && !mypasswordApp.isEmpty() && enteredPassword.equals(mypasswordApp)) {
            // Password is correct, open the settings screen
            dialog.dismiss();
            // Opens settings without extras, the same launch as the unlocked path in openMenuItem.
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        } else {
            // Password is incorrect or not set, show an error message
            String errorMessage = activity.getString(R.string.wrong_password_error);
            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(activity);
            errorDialogBuilder.setTitle("Error");
            errorDialogBuilder.setMessage(errorMessage);
            // The positive button is labelled "Cancel" and leads to the same task restart as
            // declining the prompt.
            errorDialogBuilder.setPositiveButton("Cancel", (errorDialog, errorWhich) -> restartMainOnError(errorDialog, errorWhich));
            // The negative button, labelled by the lupa_password resource, only shows a fresh
            // password prompt. Retries have no limit.
            errorDialogBuilder.setNegativeButton(activity.getString(R.string.lupa_password), (errorDialog, errorWhich) -> retryPasswordPrompt(errorDialog, errorWhich));
            // This error dialog is cancelable by default, unlike the prompt. If it is dismissed
            // without a button, neither callback runs and no new screen opens.
            AlertDialog errorDialog = errorDialogBuilder.create();
            errorDialog.show();
        }
    }

    /**
     * Ignores both arguments and opens a new empty prompt, which starts the check-and-error cycle
     * over.
     */
    private void retryPasswordPrompt(DialogInterface errorDialog, int errorWhich) {
        // Show the password prompt again
        showPasswordPrompt();
    }

    /**
     * Matches restartMainOnCancel, except that it dismisses the error dialog instead of the
     * password prompt before restarting MainActivity with "keluar" set.
     */
    private void restartMainOnError(DialogInterface errorDialog, int errorWhich) {
        errorDialog.dismiss();
        // A third copy of the restart Intent. All three copies must keep the same flags and extra
        // so that every exit path behaves the same way.
        Intent intent = Intent.makeRestartActivityTask(new Intent(activity, MainActivity.class).getComponent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("keluar", true);
        activity.startActivity(intent);
    }


}
