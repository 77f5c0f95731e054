/*
 * Registers a group of test buttons on a TestView that each send a canned wall message through the
 * app's message dispatcher. The group is labelled 个性化上墙 and has three buttons. Each one builds a
 * fresh MediaMessage marked fake, with sig_no 36002 and a JSON literal in msg, and hands it to the
 * MvpMessageDispather singleton. The three payloads differ mainly in optype: 1 for 上墙, 3 for 上墙更新
 * and 5 for 上墙关闭, and only the first two carry wallData. The code keeps no fields, so nothing
 * links one click to the next, and each press sends its payload whatever was sent before.
 */
package com.dradenor.yike.mvp.playback.test

import com.baidu.media.HostSwitcher
import com.dradenor.yike.mvp.message.MvpMessageDispather
import com.dradenor.yike.mvp.video.message.MediaMessage

/**
 * Holds no instance state and serves only as the container for the companion extension below.
 */
class OnTheWallTest {

    /**
     * The companion has no state of its own and holds only actionExt.
     */
    companion object {

        @JvmStatic
        fun TestView?.actionExt() {
            // A null receiver ends the call with no buttons registered, so calling this on a
            // missing view is a quiet no-op rather than a crash.
            this ?: return
            // The three addClickFunction calls run inside the block given to addNewClickFunction
            // with this label, in the order 上墙, 上墙更新, 上墙关闭.
            this.addNewClickFunction("个性化上墙") {
                // The block runs on each click, so every press builds and sends a new message, and
                // the ${} templates in the payload are evaluated again each time.
                this.addClickFunction("上墙") {
                    val mediaMessage = MediaMessage()
                    // isFake is set true on the messages from all three buttons, so this flag
                    // alone never tells one of them from another.
                    mediaMessage.isFake = true
                    // All three buttons share sig_no 36002, so the JSON content, chiefly optype,
                    // is what sets one payload apart from another.
                    mediaMessage.sig_no = 36002
                    // wallData always lists nine slots with ids 1 to 9. Here only slot 1 has a
                    // user; the others carry just id and type. The value 510179 repeats in
                    // webBudelData, shareMap and both interactId/interactid spellings, so changing
                    // it means changing every copy. Each avatar is "https:", then whatever
                    // HostSwitcher.resolveHost returns, then the image path. That result is spliced in unescaped,
                    // so a double quote in it would break the JSON.
                    val msg =  "{\n" +
                            "    \"zbtk\": 1,\n" +
                            "    \"webBudelData\": {\n" +
                            "      \"url\": \"https://wall-test.example/static/hy/xq-plugin/wall.html?wallbg=https://cdn2.example/kzt_test/img/2a44b2886f1696037204472e0e019b6a.png&avatarbg=https://cdn.example/kzt_test/img/6e607cac212c82369983e9df83f7b3bf.png\",\n" +
                            "      \"pid\": 120,\n" +
                            "      \"interactui\": 1,\n" +
                            "      \"interactid\": 510179,\n" +
                            "      \"display\": {\n" +
                            "        \"width\": 100,\n" +
                            "        \"useRate\": 1,\n" +
                            "        \"liveArea\": 2,\n" +
                            "        \"height\": 100,\n" +
                            "        \"displaytype\": 2,\n" +
                            "        \"align\": 2\n" +
                            "      }\n" +
                            "    },\n" +
                            "    \"wallRound\": -1,\n" +
                            "    \"wallData\": [\n" +
                            "      {\n" +
                            "        \"uname\": \"就是我自己\",\n" +
                            "        \"uid\": 1,\n" +
                            "        \"type\": 0,\n" +
                            "        \"text\": \"\",\n" +
                            "        \"pendantUrl\": \"\",\n" +
                            "        \"labelUrl\": \"https://cdn.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\",\n" +
                            "        \"id\": 1,\n" +
                            "        \"emoticon\": {\n" +
                            "          \"png\": \"https://cdn.example/emoji/normal/v1/49c928c958e4c64e6ec4f73d2e34951f.png\",\n" +
                            "          \"name\": \"掉坑了\"\n" +
                            "        },\n" +
                            "        \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\"\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 2\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 3\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 4\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 5\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 6\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 7\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 8\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"type\": 0,\n" +
                            "        \"id\": 9\n" +
                            "      }\n" +
                            "    ],\n" +
                            "    \"traceId\": \"efff07ae2a22e\",\n" +
                            "    \"startTimeStamp\": 1650009787637,\n" +
                            "    \"shareMap\": {\n" +
                            "      \"415144\": {\n" +
                            "        \"i\": 510179\n" +
                            "      }\n" +
                            "    },\n" +
                            "    \"optype\": 1,\n" +
                            "    \"interactui\": 1,\n" +
                            "    \"interactId\": 510179,\n" +
                            "    \"interactid\": 510179,\n" +
                            "    \"flag\": 1\n" +
                            "  }"
                    // msg is assigned only after the whole string is built, so the HostSwitcher
                    // call inside the literal has already run before the message exists in
                    // finished form.
                    mediaMessage.msg = msg
                    // The message goes out at once, and no return value is read, so the click
                    // handler ends right after this call.
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                // Here optype is 3 both at top level and in the extra data object as optType,
                // while webBudelData and a full nine-slot wallData are sent again alongside it.
                this.addClickFunction("上墙更新") {
                    // In this payload slots 1, 3, 4, 5, 8 and 9 hold users and slots 2, 6 and 7
                    // carry only id and type; slots 3 and 8 leave labelUrl empty, and only slots 1
                    // and 9 have an emoticon.
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    // sig_no matches 上墙, so the two messages differ only in their JSON, not in
                    // this field.
                    mediaMessage.sig_no = 36002
                    // Unlike 上墙, both url fields leave wallbg and avatarbg empty. The ${}
                    // templates run on every click: HostSwitcher.resolveHost is called six times here, once per
                    // filled avatar, against once in the 上墙 payload.
                    val msg = "{\n            \"wallRound\": -1,\n            \"wallData\": [\n                {\n                    \"id\": 1,\n                    \"type\": 0,\n                    \"uid\": 1,\n                    \"uname\": \"就是我自己\",\n                    \"text\": \"\",\n                    \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"emoticon\": {\n                        \"name\": \"掉坑了\",\n                        \"png\": \"https://cdn.example/emoji/normal/v1/49c928c958e4c64e6ec4f73d2e34951f.png\"\n                    },\n                    \"labelUrl\": \"https://cdn.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                },\n                {\n                    \"id\": 2,\n                    \"type\": 0\n                },\n                {\n                    \"id\": 3,\n                    \"type\": 0,\n                    \"uid\": 3,\n                    \"uname\": \"小可可\",\n                    \"text\": \"33333333333\",\n                    \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"\"\n                },\n                {\n                    \"id\": 4,\n                    \"type\": 0,\n                    \"uid\": 4,\n                    \"uname\": \"小爱爱\",\n                    \"text\": \"4444444444444\",\n                    \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"https://cdn.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                },\n                {\n                    \"id\": 5,\n                    \"type\": 0,\n                    \"uid\": 5,\n                    \"uname\": \"小甜甜\",\n                    \"text\": \"6666666666666666\",\n                    \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"https://cdn.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                },\n                {\n                    \"id\": 6,\n                    \"type\": 0\n                },\n                {\n                    \"id\": 7,\n                    \"type\": 0\n                },\n                {\n                    \"id\": 8,\n                    \"type\": 0,\n                    \"uid\": 8,\n                    \"uname\": \"小心心\",\n                    \"text\": \"范德萨范德萨发的萨芬打发的撒范德萨范德萨发的萨芬打发的撒\",\n                    \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"labelUrl\": \"\"\n                },\n                {\n                    \"id\": 9,\n                    \"type\": 0,\n                    \"uid\": 9,\n                    \"uname\": \"小太阳同\",\n                    \"text\": \"99999999\",\n                    \"avatar\": \"https:${HostSwitcher.resolveHost("img.example")}/zyb_0faab9553c20df1df031eaa9c855d84a.jpg\",\n                    \"pendantUrl\": \"\",\n                    \"emoticon\": {\n                        \"name\": \"掉坑了\",\n                        \"png\": \"https://cdn.example/emoji/normal/v1/49c928c958e4c64e6ec4f73d2e34951f.png\"\n                    },\n                    \"labelUrl\": \"https://cdn.example/kzt/img/17ee040a61a47834dd4180e00d8831ff.png\"\n                }\n            ],\n            \"data\": {\n                \"optType\": 3,\n                \"pid\": 120,\n                \"url\": \"https://wall-test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n            },\n            \"flag\": 1,\n            \"interactId\": 510179,\n            \"interactid\": 510179,\n            \"interactui\": 1,\n            \"optype\": 3,\n            \"shareMap\": {\n                \"415144\": {\n                    \"i\": 510179\n                }\n            },\n            \"startTimeStamp\": 1650009787637,\n            \"traceId\": \"efff07ae2a22e\",\n            \"webBudelData\": {\n                \"display\": {\n                    \"align\": 2,\n                    \"displaytype\": 2,\n                    \"height\": 100,\n                    \"liveArea\": 2,\n                    \"useRate\": 1,\n                    \"width\": 100\n                },\n                \"interactid\": 510179,\n                \"interactui\": 1,\n                \"pid\": 120,\n                \"url\": \"https://wall-test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n            },\n            \"zbtk\": 1\n        }"
                    // The literal is one string with \n escapes rather than joined lines, and its
                    // keys come in a different order from 上墙; as JSON object members their order
                    // carries no meaning.
                    mediaMessage.msg = msg
                    // As with 上墙, the message is dispatched at once and not kept anywhere.
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }
                // The close payload, with optype 5 at top level and in data, has no wallData or
                // wallRound; its webBudelData block, shareMap and interact ids match the update
                // payload.
                this.addClickFunction("上墙关闭") {
                    val mediaMessage = MediaMessage()
                    mediaMessage.isFake = true
                    mediaMessage.sig_no = 36002
                    // This literal has no ${} templates, so it is the same string on every click
                    // and calls nothing while being built; traceId and startTimeStamp are the same
                    // fixed literals used by all three buttons.
                    val msg = "{\n" +
                            "            \"data\": {\n" +
                            "                \"optType\": 5,\n" +
                            "                \"pid\": 120,\n" +
                            "                \"url\": \"https://wall-test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n" +
                            "            },\n" +
                            "            \"flag\": 1,\n" +
                            "            \"interactId\": 510179,\n" +
                            "            \"interactid\": 510179,\n" +
                            "            \"interactui\": 1,\n" +
                            "            \"optype\": 5,\n" +
                            "            \"shareMap\": {\n" +
                            "                \"415144\": {\n" +
                            "                    \"i\": 510179\n" +
                            "                }\n" +
                            "            },\n" +
                            "            \"startTimeStamp\": 1650009787637,\n" +
                            "            \"traceId\": \"efff07ae2a22e\",\n" +
                            "            \"webBudelData\": {\n" +
                            "                \"display\": {\n" +
                            "                    \"align\": 2,\n" +
                            "                    \"displaytype\": 2,\n" +
                            "                    \"height\": 100,\n" +
                            "                    \"liveArea\": 2,\n" +
                            "                    \"useRate\": 1,\n" +
                            "                    \"width\": 100\n" +
                            "                },\n" +
                            "                \"interactid\": 510179,\n" +
                            "                \"interactui\": 1,\n" +
                            "                \"pid\": 120,\n" +
                            "                \"url\": \"https://wall-test.example/static/hy/xq-plugin/wall.html?wallbg=&avatarbg=\"\n" +
                            "            },\n" +
                            "            \"zbtk\": 1\n" +
                            "        }"
                    mediaMessage.msg = msg
                    // Dispatch is the last step and nothing is reset, so this code lets 上墙关闭 be
                    // sent before 上墙 or twice in a row.
                    MvpMessageDispather.getInstance().dispatchMessage(mediaMessage)
                }

            }
        }
    }
}
