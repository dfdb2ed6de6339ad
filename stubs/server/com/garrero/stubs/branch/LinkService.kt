package com.garrero.stubs.branch

import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONObject

/**
 * Stand-in for the deep-link SDK's link service (Branch's api2.branch.io), which can't be reached here. It answers the
 * served SDK's calls at the SDK's own network seam (`Branch.setBranchRemoteInterface`): a session start (v1/install,
 * v1/open) gets back, as `data`, the parameters of the link the app was opened with, marked clicked, as the service
 * hands them; a link it doesn't know, or no link, gets an empty session. Every other call is answered empty.
 * [links] maps a link (its URL as the app is opened with it, or its `link_click_id`) to its parameters.
 */
class LinkService(private val links: Map<String, JSONObject>, private val log: (String) -> Unit = {}) : BranchRemoteInterface() {

    override fun doRestfulGet(url: String): BranchResponse = BranchResponse("{}", 200)

    override fun doRestfulPost(url: String, payload: JSONObject): BranchResponse {
        val path = url.substringAfter("//").substringAfter('/').substringBefore('?')
        if (path != "v1/install" && path != "v1/open") return BranchResponse("{}", 200)
        val opened = listOf("android_app_link_url", "link_identifier", "external_intent_uri")
            .map { payload.optString(it) }.firstOrNull { it.isNotEmpty() }
        val params = opened?.let { links[it] ?: links[it.substringAfter("link_click_id=", "").substringBefore('&')] }
        log("branch: POST $path ${opened ?: "(no link)"} -> ${params ?: "(no data)"}")
        val data = JSONObject(params?.toString() ?: "{}").put("+clicked_branch_link", params != null)
            .put("+is_first_session", path == "v1/install")
        val reply = JSONObject().put("session_id", "local-session").put("randomized_bundle_token", "local-bundle")
            .put("randomized_device_token", "local-device").put("link", opened ?: "").put("data", data.toString())
        return BranchResponse(reply.toString(), 200)
    }
}
