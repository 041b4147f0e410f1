/*
 * Runs the wizard step where the user enters playlist source details for the view model's type,
 * M3U, XTREAM or STALKER, on screen or from a phone. Creating the view looks for a site-local IPv4
 * address and a bindable candidate port, then starts a PhoneEntryServer and keeps it with its
 * pairing address in a PairingPage. createGuidance shows that address as a QR code, and
 * onDestroyView stops the server and clears it. Edits and pastes write into the view model and
 * refresh their row. Next validates the model, may turn an M3U get.php link into XTREAM details,
 * fills a default name and pushes the content step.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevel.player.R;
import com.fenrevel.player.ui.wizard.PlaylistWizardActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.regex.Pattern;

public final class WizardPhoneFragment extends GuidedStepBase {

    // Action ids.
    private static final int ACTION_URL = 10;
    private static final int ACTION_FILE = 11;
    private static final int ACTION_PASTE = 12;
    private static final int ACTION_USERNAME = 13;
    private static final int ACTION_PASSWORD = 14;
    private static final int ACTION_MAC = 15;
    private static final int ACTION_SERIAL = 16;
    private static final int ACTION_DEVICE = 17;
    private static final int ACTION_NEXT = 20;
    private static final int ACTION_BACK = 21;

    // Pairing session that lets the details be typed on a phone; created with the view.
    public PairingPage wizardState;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // The title embeds getSourceTitle(), so it follows the same type switch as the rest of the
        // step.
        String title = getString(R.string.wizard_phone_title, getSourceTitle());

        // Fields the phone form asks for, by playlist type.
        List<WizardField> inputs;
        // Each type lists the fields the phone form offers, always starting with the address
        // field; STALKER's phone form asks for the MAC but not the serial or device id that
        // addPrimaryActions offers on screen.
        switch (((PlaylistWizardActivity) getActivity()).getViewModel().type) {
            case M3U:
                inputs = CollectionUtils.listOf(
                        new WizardField("url", getString(R.string.wizard_url), FieldType.URL, "http://…")
                );
                break;
            case XTREAM:
                inputs = ArrayUtils.asList(new WizardField[]{
                        new WizardField("url", getString(R.string.wizard_server), FieldType.URL, "http://…"),
                        new WizardField(12, "username", getString(R.string.wizard_username)),
                        new WizardField(8, "password", getString(R.string.wizard_password))
                });
                break;
            case STALKER:
                inputs = ArrayUtils.asList(new WizardField[]{
                        new WizardField("url", getString(R.string.wizard_portal), FieldType.URL, "http://…"),
                        new WizardField(4, "mac", getString(R.string.wizard_mac))
                });
                break;
            default:
                // Any other type is treated as impossible; null is returned only if
                // Preconditions.unreachable() returns.
                Preconditions.unreachable();
                return null;
        }

        // The page receives the form fields and a TaggedFunction bound to this fragment; a server
        // is attached below only while the page has none.
        PairingPage d = new PairingPage(title, inputs,
                new TaggedFunction(this, (byte) 21));
        if (d.pairingTask == null) {
            // Site-local IPv4 address of an active, non-loopback, non-virtual interface.
            String localAddress;
            // Any failure while enumerating interfaces or addresses is caught and treated as no
            // address, so the step still opens, just without phone entry.
            try {
                List<NetworkInterface> interfaces = new ArrayList<>();
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // Only interfaces that are up and neither loopback nor virtual are kept; all
                    // their addresses are then gathered in interface order.
                    if (networkInterface.isUp() && !networkInterface.isLoopback() && !networkInterface.isVirtual()) {
                        interfaces.add(networkInterface);
                    }
                }
                List<InetAddress> addresses = new ArrayList<>();
                for (NetworkInterface networkInterface : interfaces) {
                    addresses.addAll(Collections.list(networkInterface.getInetAddresses()));
                }
                Inet4Address siteLocal = null;
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        siteLocal = (Inet4Address) address;
                        break;
                    }
                }
                localAddress = siteLocal != null ? siteLocal.getHostAddress() : null;
            } catch (Throwable e) {
                localAddress = null;
            }

            // With no address nothing is started and pairingCode stays unset, which createGuidance
            // shows as the offline note.
            if (localAddress != null) {
                // First candidate port that can be bound.
                Object freeCandidate = null;
                for (Object candidate : PairingPage.CANDIDATE_PORTS) {
                    int port = ((Number) candidate).intValue();
                    boolean free;
                    try {
                        // A port counts as free if a ServerSocket can bind it and close again; any
                        // throwable marks it busy and the next candidate is tried. The port is
                        // released again before the server binds it.
                        new ServerSocket(port).close();
                        free = true;
                    } catch (Throwable e) {
                        free = false;
                    }
                    if (free) {
                        freeCandidate = candidate;
                        break;
                    }
                }
                // Stays null when every candidate is busy, and then no server is started.
                Integer freePort = (Integer) freeCandidate;
                if (freePort != null) {
                    int port = freePort;
                    PhoneEntryServer server = new PhoneEntryServer(d, port);
                    Throwable startError = null;
                    try {
                        // A start failure is only logged; the page then keeps no server and no
                        // pairing code.
                        server.start();
                    } catch (Throwable e) {
                        startError = e;
                    }
                    if (startError != null) {
                        Log.w("PhoneEntry", "phone entry server did not start", startError);
                    } else {
                        d.pairingTask = server;
                        d.pairingCode = "http://" + localAddress + ":" + port + "/" + d.path;
                    }
                }
            }
        }
        // Set before delegating to super.onCreateView; createGuidance reads the pairing code
        // through this field.
        this.wizardState = d;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Stops the phone entry server together with the view.
    @Override
    public final void onDestroyView() {
        // A null page, as when onCreateView returned before setting it, means there is no server
        // to stop.
        PairingPage d = wizardState;
        if (d != null) {
            PhoneEntryServer s = d.pairingTask;
            if (s != null) {
                // A failed stop is only logged.
                try {
                    // The listening socket is closed first, so no new client is accepted while the
                    // existing connections are closed.
                    PhoneEntryServer.safeClose(s.serverSocket);
                    // The connections are copied into a new list, so the loop walks a fixed
                    // snapshot while each one is closed.
                    ArrayList<ClientConnection> connections = new ArrayList<>((List) s.connectionRunner.connections);
                    for (ClientConnection connection : connections) {
                        PhoneEntryServer.safeClose(connection.output);
                        PhoneEntryServer.safeClose(connection.socket);
                    }
                    Thread thread = s.thread;
                    if (thread != null) {
                        // Waits for the server thread to end before the view goes away; an
                        // interrupt or any other exception lands in the catch and is logged.
                        thread.join();
                    }
                } catch (Exception e) {
                    PhoneEntryServer.LOGGER.log(Level.SEVERE, "Could not stop all connections", e);
                }
            }
            // The pairing fields are cleared even when stopping failed.
            d.pairingTask = null;
            d.pairingCode = null;
        }
        wizardState = null;
        super.onDestroyView();
    }

    // Editable actions pre-filled from the entered details; M3U also gets file and paste actions.
    @Override
    public final void addPrimaryActions(ArrayList<GuidedActionItem> actions) {
        // Each action starts from the current view model value, so coming back to this step shows
        // what was entered before.
        switch (((PlaylistWizardActivity) getActivity()).getViewModel().type) {
            case M3U: {
                String url = ((PlaylistWizardActivity) getActivity()).getViewModel().url;
                // A picked content: file is not shown as a URL.
                if (StringSearch.startsWith(url, "content:", false)) {
                    url = null;
                }
                actions.add(GuidedActions.createEditAction(this, ACTION_URL, getString(R.string.wizard_url),
                        url == null ? "" : url, 16));
                // File and paste are plain actions; their clicks are handled in
                // onGuidedActionClicked.
                actions.add(GuidedActions.createAction(this, ACTION_FILE, getString(R.string.wizard_file), null));
                actions.add(GuidedActions.createAction(this, ACTION_PASTE, getString(R.string.wizard_paste), null));
                break;
            }
            case XTREAM:
                actions.add(GuidedActions.createEditAction(this, ACTION_URL, getString(R.string.wizard_server),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().url, 16));
                actions.add(GuidedActions.createEditAction(this, ACTION_USERNAME, getString(R.string.wizard_username),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().username, 24));
                // The stored password is passed as the starting value; after an edit,
                // onGuidedActionEdited replaces its description with a mask.
                actions.add(GuidedActions.createEditAction(this, ACTION_PASSWORD, getString(R.string.wizard_password),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().password, 8));
                break;
            case STALKER:
                actions.add(GuidedActions.createEditAction(this, ACTION_URL, getString(R.string.wizard_portal),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().url, 16));
                actions.add(GuidedActions.createEditAction(this, ACTION_MAC, getString(R.string.wizard_mac),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().mac, 24));
                actions.add(GuidedActions.createEditAction(this, ACTION_SERIAL, getString(R.string.wizard_serial),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().serial, 24));
                actions.add(GuidedActions.createEditAction(this, ACTION_DEVICE, getString(R.string.wizard_device_id),
                        ((PlaylistWizardActivity) getActivity()).getViewModel().deviceId, 24));
                break;
            default:
                Preconditions.unreachable();
                return;
        }
    }

    // Next and Back buttons.
    @Override
    public final void addNavigationActions(ArrayList<GuidedActionItem> actions) {
        // Ids 20 and 21 are handled as Next and Back in onGuidedActionClicked.
        actions.add(GuidedActions.createAction(this, ACTION_NEXT, getString(R.string.wizard_next), null));
        actions.add(GuidedActions.createAction(this, ACTION_BACK, getString(R.string.wizard_back), null));
    }

    // Format description, plus the pairing QR code and hint when the phone server is running.
    @Override
    public final AppComponents createGuidance() {
        String description;
        // The description text depends only on the source type.
        switch (((PlaylistWizardActivity) getActivity()).getViewModel().type) {
            case M3U:
                description = getString(R.string.source_m3u_desc);
                break;
            case XTREAM:
                description = getString(R.string.source_xtream_desc);
                break;
            case STALKER:
                description = getString(R.string.source_stalker_desc);
                break;
            default:
                Preconditions.unreachable();
                return null;
        }

        PairingPage wizardState = this.wizardState;
        // A missing page or server leaves pairingCode null, which selects the offline text and no
        // QR image.
        String pairingCode = wizardState != null ? wizardState.pairingCode : null;

        BitmapDrawable qrDrawable = null;
        if (pairingCode != null) {
            // Render the pairing address as a QR code.
            Bitmap qr = Await.generateQrCode(pairingCode, 360);
            qrDrawable = new BitmapDrawable(getResources(), qr);
        }
        String offlineNote = pairingCode != null
                // Show the address without its scheme.
                ? getString(R.string.wizard_phone_hint, StringUtils.removePrefix(pairingCode, "http://"))
                : getString(R.string.wizard_phone_offline);
        // The description and the phone note are joined with a blank line between them.
        String text = StringUtil.join(description, "\n\n", offlineNote);
        return new AppComponents(getSourceTitle(), text, getString(R.string.wizard_breadcrumb), qrDrawable,
                (byte) 9);
    }

    @Override
    public final void onGuidedActionClicked(GuidedActionItem action) {
        // Any id other than file, paste, back and next returns without doing anything here.
        switch ((int) action.id) {
            // Opens the activity's document picker for any MIME type; the picked result goes to
            // the activity's launcher, not to this method.
            case ACTION_FILE:
                ((PlaylistWizardActivity) getActivity()).resultLauncher.launch(
                        new String[]{"*/*"}
                );
                return;
            case ACTION_PASTE: {
                // Only the first clip item is read, coerced to text and trimmed; a missing
                // clipboard, clip or item, or text that is empty after trimming, leaves everything
                // unchanged.
                var clip = requireContext().getSystemService(ClipboardManager.class);
                String text = null;
                ClipData primaryClip;
                if (clip != null && (primaryClip = clip.getPrimaryClip()) != null) {
                    var item = primaryClip.getItemAt(0);
                    CharSequence value = item != null ? item.coerceToText(requireContext()) : null;
                    text = value != null ? StringUtils.trim(value.toString()).toString() : null;
                }
                if (text == null || text.length() == 0) {
                    return;
                }
                ((PlaylistWizardActivity) getActivity()).getViewModel().url = text;

                // The URL row's description is set to the pasted text, then only that one row is
                // refreshed through the adapter, if there is one.
                var position = indexOfAction(ACTION_URL);
                var urlAction = position >= 0 ? (GuidedActionItem) actions.get(position) : null;
                if (urlAction != null) {
                    urlAction.description = text;
                }
                int changed = indexOfAction(ACTION_URL);
                var adapter = this.adapter;
                if (adapter != null) {
                    adapter.observable.notifyRangeChanged(changed, 1, null);
                }
                return;
            }
            case ACTION_BACK:
                // Back leaves the step without validating; the view model keeps whatever edits
                // have already written to it.
                getGuidedStepSupport().popBackStack();
                return;
            case ACTION_NEXT: {
                // Validate the entered details (errors are shown in place), then continue.
                String error = null;
                // The checks run in order and stop at the first error: blank URL, then a missing
                // XTREAM username or password, then a STALKER MAC that does not match the pattern.
                String required = getString(R.string.wizard_required);
                var viewModel = ((PlaylistWizardActivity) getActivity()).getViewModel();
                if (StringUtils.isBlank(viewModel.url)) {
                    error = getString(R.string.wizard_url) + ": " + required;
                } else if (((PlaylistWizardActivity) getActivity()).getViewModel().type == PlaylistType.XTREAM
                        && (StringUtils.isBlank(viewModel.username) || StringUtils.isBlank(viewModel.password))) {
                    error = getString(R.string.wizard_username) + " / " + getString(R.string.wizard_password) + ": " + required;
                } else {
                    if (viewModel.type == PlaylistType.STALKER) {
                        // The pattern needs six uppercase hex pairs joined by colons;
                        // onGuidedActionEdited uppercases the input and turns dashes into colons,
                        // so 00-1a-79-12-34-56 is stored as 00:1A:79:12:34:56 and passes.
                        var regex = Pattern.compile("^([0-9A-F]{2}:){5}[0-9A-F]{2}$");
                        if (!regex.matcher(viewModel.mac).matches()) {
                            error = "MAC address must look like 00:1A:79:12:34:56";
                        }
                    }
                    if (error == null) {
                        if (viewModel.type == PlaylistType.M3U &&
                                !StringUtils.contains(viewModel.url, "://") &&
                                !StringSearch.startsWith(viewModel.url, "content:", false)) {
                            // Schemeless source -> assume http.
                            viewModel.url = StringUtil.concat("http://", viewModel.url);
                        }
                        // Detect an Xtream get.php link entered as an M3U URL.
                        if (viewModel.type == PlaylistType.M3U) {
                            // This runs after the http prefix is added, so a get.php link typed
                            // without a scheme is checked too; a URL the builder rejects leaves
                            // parsed null and skips detection.
                            String trimmedUrl = StringUtils.trim(viewModel.url).toString();
                            ParsedUrl parsed = null;
                            try {
                                var builder = new UrlBuilder();
                                builder.parse(null, trimmedUrl);
                                parsed = builder.build();
                            } catch (IllegalArgumentException ignored) {
                            }
                            AppComponents it = null;
                            if (parsed != null) {
                                String lastSegment = (String) ListUtils.lastOrNull(parsed.pathSegments);
                                String fileName = lastSegment != null ? lastSegment.toLowerCase(Locale.ROOT) : null;
                                // The last path segment is compared in lower case, so GET.PHP also
                                // matches; a blank username or password counts as absent and stops
                                // detection.
                                if (Equality.areEqual(fileName, "get.php")) {
                                    String username = parsed.queryParameter("username");
                                    if (username != null && StringUtils.isBlank(username)) {
                                        username = null;
                                    }
                                    if (username != null) {
                                        String password = parsed.queryParameter("password");
                                        if (password != null && StringUtils.isBlank(password)) {
                                            password = null;
                                        }
                                        if (password != null) {
                                            it = new AppComponents(
                                                    StringUtils.trimEnd(UrlParts.parse(parsed.url).origin, '/'),
                                                    username, password, parsed.queryParameter("output"));
                                        }
                                    }
                                }
                            }
                            if (it != null) {
                                // The entered link is kept in originalUrl before the type switches
                                // to XTREAM and the URL, username and password are replaced; a
                                // toast tells the user.
                                viewModel.originalUrl = viewModel.url;
                                viewModel.type = PlaylistType.XTREAM;
                                viewModel.url = (String) it.value0;
                                viewModel.username = (String) it.value1;
                                viewModel.password = (String) it.value2;
                                Context context = requireContext();
                                Toasts.show(context, getString(R.string.wizard_xtream_detected));
                            }
                        }
                    }
                }
                // On error the message goes into the editor's description view and the step does
                // not advance; if that view is null, the error is not shown.
                if (error != null) {
                    var tv = (TextView) editorHolder.descriptionView;
                    if (tv != null) tv.setText(error);
                } else {
                    if (StringUtils.isBlank(viewModel.name)) {
                        String host;
                        try {
                            host = Uri.parse(StringUtils.contains(viewModel.url, "://")
                                                     ? viewModel.url
                                                     : "http://" + viewModel.url).getHost();
                        } catch (Throwable e) {
                            host = null;
                        }
                        viewModel.name = host == null ? "My playlist" : host;
                    }
                    // The next wizard step is pushed only after validation has passed and the name
                    // is set.
                    GuidedStepBase.addStep(getGuidedStepSupport(), new PlaylistWizardContentStep());
                }
                return;
            }
        }
    }

    @Override
    public final long onGuidedActionEdited(GuidedActionItem action) {
        // Input is trimmed and null becomes an empty string, so every field stored from here is
        // non-null.
        CharSequence input = action.inputText;
        String value = input != null
                       ? StringUtils.trim(input.toString()).toString()
                       : null;
        if (value == null) value = "";
        var viewModel = ((PlaylistWizardActivity) getActivity()).getViewModel();
        if (action.id == ACTION_URL) {
            viewModel.url = value;
        }
        else if (action.id == ACTION_USERNAME) {
            viewModel.username = value;
        }
        else if (action.id == ACTION_PASSWORD) {
            viewModel.password = value;
            // Shown masked, never as plain text.
            action.description = value.length() != 0 ? "••••••••" : "";
        }
        else if (action.id == ACTION_MAC) {
            // MAC input is normalised to upper case with colons, the form the Next check expects.
            viewModel.mac = value.toUpperCase(Locale.ROOT).replace('-', ':');
        }
        else if (action.id == ACTION_SERIAL) {
            viewModel.serial = value;
        }
        else if (action.id == ACTION_DEVICE) {
            viewModel.deviceId = value;
        }

        // Every edited row except the password shows its trimmed value as its description.
        if (action.id != ACTION_PASSWORD) {
            action.description = value;
        }
        // Only the edited row is refreshed through the adapter's observable; with no adapter,
        // nothing is notified.
        int index = indexOfAction(action.id);
        var adapter = this.adapter;
        if (adapter != null) {
            adapter.observable.notifyRangeChanged(index, 1, null);
        }
        return -2L;
    }

    @Override
    public final int getThemeRes() {
        return R.style.Theme_FENREVEL_GuidedStep;
    }

    public final String getSourceTitle() {
        // Used for the page title in onCreateView and as the guidance title, with the same type
        // switch used elsewhere in this class.
        switch (((PlaylistWizardActivity) getActivity()).getViewModel().type) {
            case M3U:
                return getString(R.string.source_m3u);
            case XTREAM:
                return getString(R.string.source_xtream);
            case STALKER:
                return getString(R.string.source_stalker);
            default:
                Preconditions.unreachable();
                return null;
        }
    }
}
