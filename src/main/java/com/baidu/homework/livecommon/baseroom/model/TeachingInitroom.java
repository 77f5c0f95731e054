/*
 * Describes the data a student classroom receives when it starts up, and the request that fetches
 * it. TeachingInitroom and its nested classes are plain Serializable field holders, and most
 * fields start with non-null defaults. modelCheck post-processes a filled instance by copying each
 * LcsConfigItem's lcsChannelId into its own LongConnSign. Input.buildInput creates the request
 * through a private constructor that binds it to this response class and path. getParams and
 * toString then render the same thirteen fields. Each method that calls PatchProxy.proxy first
 * returns the proxy's result when isSupported is true, and only otherwise runs its own body.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.IApiModelChecker;
import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.common.net.model.v1.PersonalTitleInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every top-level container field except digitalHuman starts as a fresh empty object or list, so a
 * reader can dereference it without a null check until something assigns null to it.
 */
public class TeachingInitroom implements Serializable, IApiModelChecker {
    /**
     * modelCheck passes this handle to PatchProxy.proxy. The nested classes whose methods also
     * call PatchProxy each declare and pass their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AppConfig appConfig = new AppConfig();
    public CourseInfo courseInfo = new CourseInfo();
    /**
     * This is the only top-level field without an initial value, so it stays null unless assigned
     * and must be checked before use.
     */
    public DigitalHumanConfig digitalHuman;
    public InteractInitConf interactInitConf = new InteractInitConf();
    /**
     * modelCheck walks this list and copies each item's channel id down into that item's
     * longConnSign.
     */
    public List<LcsConfigItem> lcsConfig = new ArrayList<>();
    public List<RoomInfoItem> roomInfo = new ArrayList<>();
    public StreamConf streamConf = new StreamConf();
    public StudentInfo studentInfo = new StudentInfo();
    public StudentTplConf studentTplConf = new StudentTplConf();
    public List<SwitchConfigItem> switchConfig = new ArrayList<>();

    /**
     * Holds the current student's own data plus nested group, teacher and privilege holders, each
     * created fresh per instance, so two StudentInfo objects never share them by default.
     */
    public static class StudentInfo implements Serializable {
        public long curcalcDuration = 0;
        public int courseScore = 0;
        public long studentUid = 0;
        public String studentName = "";
        public String showName = "";
        public String studentAvatar = "";
        public StuExtData stuExtData = new StuExtData();
        public String stuExtStr = "";
        public long classId = 0;
        public String pathInfo = "";
        public String pushAddress = "";
        public GroupInfos groupInfos = new GroupInfos();
        public AssistantInfo assistantInfo = new AssistantInfo();
        public TeacherInfo teacherInfo = new TeacherInfo();
        public ScorePrivilegeInfo scorePrivilegeInfo = new ScorePrivilegeInfo();

        /**
         * Describes the student's group. userList starts empty and holds one UserListItem per
         * member.
         */
        public static class GroupInfos implements Serializable {
            public String groupName = "";
            public long groupId = 0;
            public long groupPoints = 0;
            public int groupRank = 0;
            public String groupIcon = "";
            public long membersCnt = 0;
            public long teamId = 0;
            public List<UserListItem> userList = new ArrayList();

            /**
             * Holds one member's state. Every int and long field starts at 0 and every String
             * field starts empty, so a member with no data set reads as all zeros.
             */
            public static class UserListItem implements Serializable {
                public int onlineStatus = 0;
                public int micStatus = 0;
                public int streamStatus = 0;
                public int audioStatus = 0;
                public int videoStatus = 0;
                public String studentName = "";
                public String studentAvatar = "";
                public long labelId = 0;
                public int pos = 0;
                public int courseScore = 0;
                public long studentUid = 0;
                public String pullAddress = "";
                public long interactId = 0;
                public int answerStatus = 0;
                public int isVip = 0;
                public String rtpId = "";
                public int cameraStatus = 0;
                public int micPermission = 0;
                public int cameraPermission = 0;
                public int forbidStatus = 0;
            }
        }

        public static class TeacherInfo implements Serializable {
            public String teacherName = "";
            public String teacherAvatar = "";
            public String assistantName = "";
            public String assistantAvatar = "";
        }

        /**
         * hasChatColorPrivilege is a long here and in ColoredWords but an int in StuExtData, so
         * code comparing the copies must widen the int.
         */
        public static class ScorePrivilegeInfo implements Serializable {
            public long hasChatColorPrivilege = 0;
            public long hasMicPrivilege = 0;
            /**
             * The elements are untyped Objects, so any reader must cast them and handle an
             * unexpected type.
             */
            public List<Object> fontPrivilegeConf = new ArrayList();
        }

        /**
         * answerQueueNum has no initializer and so takes the Java default 0, like the explicitly
         * zeroed ints around it.
         */
        public static class StuExtData implements Serializable {
            public int answerQueueNum;
            public String personalTitleUrl = "";
            public PersonalTitleInfo personalTitleInfo = new PersonalTitleInfo();
            public int isNewStudent = 0;
            public int isFocusStudent = 0;
            public int isL2R = 0;
            public int hasChatColorPrivilege = 0;
            public String stuAvatar = "";
            public String ornament = "";
            public String userType = "";
            public String goodsName = "";
            public String nickPendantUrl = "";
            public String path = "";
            /**
             * The nested ChatAttr tree repeats some of the flags held directly in StuExtData, such
             * as isNewStudent, ornament and goodsName, as separate fields. Nothing here keeps the
             * two copies in step.
             */
            public ChatAttr chatAttr = new ChatAttr();
            public String pathMode = "";
            public int privilegeType = 0;
            public int privilegeSubtype = 0;
            public int hasSubmitQuestion = 0;
            public String className = "";
            public int isExampleStudent = 0;
            public int mathSaasGray = 0;

            /**
             * Wraps the avatar together with an ExtData tree, and creates every level eagerly so
             * the path chatAttr.extData.privilege.medal is non-null by default.
             */
            public static class ChatAttr implements Serializable {
                public String avatar = "";
                public ExtData extData = new ExtData();

                /**
                 * Groups the privilege data and the marker flags. Both start as new instances.
                 */
                public static class ExtData implements Serializable {
                    public Privilege privilege = new Privilege();
                    public Marker marker = new Marker();

                    public static class Privilege implements Serializable {
                        public ColoredWords coloredWords = new ColoredWords();
                        public Medal medal = new Medal();

                        /**
                         * Holds the long form of hasChatColorPrivilege inside the chat attribute
                         * tree.
                         */
                        public static class ColoredWords implements Serializable {
                            public long hasChatColorPrivilege = 0;
                        }

                        /**
                         * Holds the same three strings, ornament, goodsName and nickPendantUrl,
                         * that StuExtData also holds directly.
                         */
                        public static class Medal implements Serializable {
                            public String ornament = "";
                            public String goodsName = "";
                            public String nickPendantUrl = "";
                        }
                    }

                    /**
                     * These flags are longs, while the same-named flags in StuExtData are ints.
                     */
                    public static class Marker implements Serializable {
                        public long isNewStudent = 0;
                        public long isFocusStudent = 0;
                        public long newUserType = 0;
                        public long isL2R = 0;
                    }
                }
            }
        }
    }

    /**
     * Holds the lesson and course identity, the timing values and the switching data. Only the two
     * subject checks below compute anything.
     */
    public static class CourseInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lessonId = 0;
        public long subjectId = 0;
        public String lessonName = "";
        public long lessonStartTime = 0;
        public long videoStartTime = 0;
        public long playStopTime = 0;
        public long lessonStopTime = 0;
        /**
         * restartTime, videoTotalLength and isFreeCourse are Strings, unlike the long time fields
         * above. Code needing a number must parse them and handle the empty default.
         */
        public String restartTime = "";
        public String videoTotalLength = "";
        public long videoBufferTime = 0;
        public String isFreeCourse = "";
        public LiveSwitching liveSwitching = new LiveSwitching();
        public long curLiveRoomId = 0;
        public int isBranchSwitch = 0;
        public long courseId = 0;
        public String courseName = "";
        public int courseType = 0;
        public long yearseason = 0;

        /**
         * Returns true only for subjectId 40 or 41. For example, 41 gives true and 42 gives false.
         */
        public boolean isXiaoLuDev() {
            long subjectId = this.subjectId;
            return subjectId == 40 || subjectId == 41;
        }

        /**
         * Returns true only for subjectId 41. Any course that passes this check therefore also
         * passes isXiaoLuDev, while a course with subjectId 40 passes only isXiaoLuDev.
         */
        public boolean isPythonDev() {
            return this.subjectId == 41;
        }

        /**
         * nextLessonId and nextCourseId are ints, while CourseInfo's lessonId and courseId are
         * longs, so comparisons between them widen the int.
         */
        public static class LiveSwitching implements Serializable {
            public int isLiveSwitch = 0;
            public int nextLessonId = 0;
            public int nextCourseId = 0;
            public long nextStartTime = 0;
            public String nextTeacherName = "";
            public int randomDelay = 0;
        }
    }

    /**
     * The defaults are assigned in the constructor instead of at declaration, so a new instance
     * starts with zero counters and an empty status list.
     */
    public static class InteractInitConf implements Serializable {
        public List<InteractAnswerStatus> interactAnswerStatus;
        public long pkMatchStatus;
        public long pkPowerStatus;
        public long praisedTimes;

        /**
         * disablePlaybackAnchorPoint, interactId and status have no initializers and default to 0.
         * highlights is declared as a concrete ArrayList rather than a List.
         */
        public static class InteractAnswerStatus implements Serializable {
            public int disablePlaybackAnchorPoint;
            public int interactId;
            public int status;
            public int excludeInPlayback = 0;
            public String interactType = "";
            public String llmAnswer = "";
            public ArrayList<String> highlights = new ArrayList<>();
        }

        public InteractInitConf() {
            this.pkMatchStatus = 0L;
            this.pkPowerStatus = 0L;
            this.praisedTimes = 0L;
            this.interactAnswerStatus = new ArrayList();
        }
    }

    /**
     * Holds client settings. Every nested object and list starts non-null, while
     * voiceTeacherVolume has no initializer and defaults to 0.
     */
    public static class AppConfig implements Serializable {
        public int voiceTeacherVolume;
        public String conventionTxt = "";
        public String voiceAppraisalAddress = "";
        public long poorNetCount = 0;
        public long poorNetDuration = 0;
        public List<LabelItem> label = new ArrayList<>();
        public String trafficSwitch = "";
        /**
         * hotWord and emotWords reuse the item classes nested in RoomInfoItem, so a change to
         * those classes affects both places.
         */
        public List<RoomInfoItem.HotWordItem> hotWord = new ArrayList<>();
        public List<RoomInfoItem.EmotWordItem> emotWords = new ArrayList<>();
        public long milliSecond = 0;
        public ScreenConfig screenConfig = new ScreenConfig();
        public Chat chat = new Chat();
        public String appId = "";
        /**
         * StreamConf holds its own appId and token. Nothing in this model keeps those values equal
         * to the ones here.
         */
        public String token = "";
        public long uploadTimeInterval = 0;
        public String intelligentAttention = "";
        public String feedbackUrl = "";
        public Hxconfig hxconfig = new Hxconfig();
        public PangtingConfig pangtingConfig = new PangtingConfig();
        /**
         * The field is spelled AIMachineConig, unlike its type, and every access must use that
         * spelling.
         */
        public AIMachineConfig AIMachineConig = new AIMachineConfig();
        /**
         * Holds untyped elements that readers must cast.
         */
        public List<Object> AiImgUploadCate = new ArrayList<>();
        public GroupPKConfig groupPKConfig = new GroupPKConfig();
        public AdMaterial adMaterial = new AdMaterial();
        public EnterAnimation enterAnimation = new EnterAnimation();

        /**
         * All nested holders start as new instances, so urls.json and displayText.prefix read as
         * empty strings by default.
         */
        public static class EnterAnimation implements Serializable {
            public int configValid = 0;
            public int hasDecorate = 0;
            public long pid = 0;
            public DisplayText displayText = new DisplayText();
            public Urls urls = new Urls();
            public DisplayStrategy displayStrategy = new DisplayStrategy();

            public static class DisplayStrategy implements Serializable {
                public int interval = 0;
                public int limit = 0;
            }

            public static class Urls implements Serializable {
                public String json = "";
                public String png = "";
            }

            public static class DisplayText implements Serializable {
                public String prefix = "";
                public String suffix = "";
            }
        }

        /**
         * The two fields have no initializers. The constructor below creates both, so each starts
         * as an AdItem with type 0 and an empty url.
         */
        public static class AdMaterial implements Serializable {
            public AdItem postClass;
            public AdItem preClass;

            public static class AdItem implements Serializable {
                public int type = 0;
                public String url = "";
            }

            public AdMaterial() {
                this.preClass = new AdItem();
                this.postClass = new AdItem();
            }
        }

        /**
         * pkEnabled starts false and the scores and counts start at 0. opponentGroupAvatars is a
         * separate list per instance.
         */
        public static class GroupPKConfig implements Serializable {
            public int myScore = 0;
            public int myPersonalScore = 0;
            public int opponentScore = 0;
            public int myRank = 0;
            public int questionCount = 0;
            public int pkState = 0;
            public String myGroupName = "";
            public String myGroupIcon = "";
            public String opponentGroupName = "";
            public String opponentGroupIcon = "";
            public boolean pkEnabled = false;
            public List<String> opponentGroupAvatars = new ArrayList();
        }

        public static class AIMachineConfig implements Serializable {
            public Android android = new Android();

            /**
             * ram and sdkVersion have no initializers and default to 0.
             */
            public static class Android implements Serializable {
                public int ram;
                public int sdkVersion;
            }
        }

        /**
         * Neither field is initialized, so duration defaults to 0 and payorderUrl is null until
         * set.
         */
        public static class PangtingConfig implements Serializable {
            public long duration;
            public String payorderUrl;
        }

        public static class Hxconfig implements Serializable {
            public String fileToken = "";
            public int fileUploadOpen = 0;
            public int fileUploadGap = 0;
        }

        public static class Chat implements Serializable {
            public String cantalkNote = "";
            public long displayChatTime = 0;
            public int chatInterval = 0;
            public int chatWordCount = 0;
        }

        public static class ScreenConfig implements Serializable {
            public int splitScreenSwitch = 0;
            public int avatarWidth = 0;
            public int avatarHeight = 0;
        }

        /**
         * labelId is an int here but a long in UserListItem, so matching a member to a label
         * widens this value.
         */
        public static class LabelItem implements Serializable {
            public int labelId = 0;
            public String labelUrl = "";
        }
    }

    /**
     * interactConf and styleConf have no initializers and stay null unless set. selfDomain and
     * memberDomain are two separate Domain instances.
     */
    public static class StudentTplConf implements Serializable {
        public int funcDomainType;
        public String interactConf;
        public String styleConf;
        public StyleConfigDTO styleConfigDTO = new StyleConfigDTO();
        public Domain selfDomain = new Domain();
        public Domain memberDomain = new Domain();

        /**
         * inspireType and memberShowType default to 0, and showSwitch starts as a new ShowSwitch
         * whose inspire field is 0.
         */
        public static class Domain implements Serializable {
            public int inspireType;
            public int memberShowType;
            public ShowSwitch showSwitch = new ShowSwitch();
        }

        public static class ShowSwitch implements Serializable {
            public int inspire;
        }
    }

    /**
     * streamType has no initializer and defaults to 0, and the String fields start empty.
     */
    public static class StreamConf implements Serializable {
        public int streamType;
        public String appId = "";
        public String token = "";
        public String streamRoomId = "";
        public String streamId = "";
    }

    /**
     * Describes one room. followStatus defaults to 0, and the lists and sourceVideoItem start as
     * fresh empty instances.
     */
    public static class RoomInfoItem implements Serializable {
        public int followStatus;
        public String streamRoomId = "";
        public long liveRoomId = 0;
        public int isLastRoom = 0;
        public int roomType = 0;
        public int streamType = 0;
        public int liveStage = 0;
        public String liveRoomExtraInfo = "";
        public int roomMode = 0;
        public int lessonStatus = 0;
        public long teacherUid = 0;
        public String teacherAvatar = "";
        public String teacherName = "";
        public List<String> teacherCharacter = new ArrayList();
        public long teacherFansCnt = 0;
        public long assistantUid = 0;
        public String pullAddress = "";
        public List<ClarityCdnListItem> clarityCdnList = new ArrayList();
        public SourceVideoItem sourceVideoItem = new SourceVideoItem();

        /**
         * This class declares only the two-argument constructor, so code creating one in Java must
         * supply clarity and title. urls starts empty.
         */
        public static class ClarityCdnListItem implements Serializable {
            public String clarity = "";
            public String title = "";
            public List<UrlsItem> urls = new ArrayList();

            public static class UrlsItem implements Serializable {
                public String title = "";
                public String url = "";
            }

            /**
             * The arguments are stored as given. Passing null replaces the empty-string defaults
             * with null.
             */
            public ClarityCdnListItem(String clarity, String title) {
                this.clarity = clarity;
                this.title = title;
            }
        }

        public static class SourceVideoItem implements Serializable {
            public long courseId = 0;
            public long lessonId = 0;
        }

        /**
         * The no-arg constructor sets all three strings to empty. The three-argument one stores
         * exactly what it is given, including null.
         */
        public static class HotWordItem implements Serializable {
            public String color;
            public String inner;
            public String word;

            public HotWordItem() {
                this.word = "";
                this.color = "";
                this.inner = "";
            }

            /**
             * The parameter order is word, color, inner, which differs from the field declaration
             * order color, inner, word. Callers must follow the parameter order, or the values
             * land in the wrong fields.
             */
            public HotWordItem(String word, String color, String inner) {
                this.word = word;
                this.color = color;
                this.inner = inner;
            }
        }

        /**
         * content starts as a new EmojiUrls, and iconId and packId default to 0.
         */
        public static class EmotWordItem implements Serializable {
            public String word = "";
            public int iconId = 0;
            public int packId = 0;
            public EmojiUrls content = new EmojiUrls();
        }
    }

    /**
     * configVal has no initializer and stays null until set, while name starts empty and status
     * starts at 0.
     */
    public static class SwitchConfigItem implements Serializable {
        public String configVal;
        public String name = "";
        public int status = 0;
    }

    /**
     * Pairs a liveRoomId with its connection sign. lcsChannelId is null until set, and modelCheck
     * copies it into longConnSign.
     */
    public static class LcsConfigItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String lcsChannelId;
        public long liveRoomId = 0;
        public LongConnSign longConnSign = new LongConnSign();

        public static class LongConnSign implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Filled by modelCheck from the owning LcsConfigItem. A sign that modelCheck never
             * reaches keeps the default null.
             */
            public String lcsChannelId;
            public String product = "";
            public long imUserType = 0;
            public String connSign = "";
            public Idc idc = new Idc();
            public String wsHost = "";
            public long wsPort = 0;
            public String wssHost = "";
            public long wssPort = 0;
            public long pingInterval = 0;
            public long checkInterval = 0;
            public long ackSyncInterval = 0;
            public long scsInterval = 0;
            public long lcsversion = 0;
            public long signAvailableTime = 0;
            public String scsUrl = "";
            /**
             * checkNoteInterval, ackNoteSyncInterval, scsNoteInterval and waitNotetime start at
             * 22000, 10000, 1000 and 1500. The other interval and timeout fields start at 0.
             */
            public long checkNoteInterval = 22000;
            public long ackNoteSyncInterval = 10000;
            public long scsNoteInterval = 1000;
            public long waitNotetime = 1500;
            public long notePingInterval = 0;
            public long notePongTimeout = 0;

            public static class Idc implements Serializable {
                public static ChangeQuickRedirect changeQuickRedirect;
                public long enabled = 0;
                /**
                 * idcIdx is an int while oldIdcIdx is a long, so copying idcIdx into oldIdcIdx
                 * widens it, and copying back needs a cast.
                 */
                public int idcIdx = 0;
                public long failTimes = 0;
                public List<IdcListItem> idcList = new ArrayList();
                public long oldIdcIdx = 0;

                public static class IdcListItem implements Serializable {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public String wsHost = "";
                    public long wsPort = 0;
                    public String wssHost = "";
                    public long wssPort = 0;
                    public String scsUrl = "";
                    public String idcTag = "";
                    public String noteUrl = "";
                    public String getsignalsUrl = "";
                    public String getlastsignalUrl = "";
                    public String fetchsignalsUrl = "";
                    public String messageUrl = "";
                    public String atsAddr = "";
                    /**
                     * atsMinInterval starts at 10000 while atsTimerInterval starts at 0.
                     */
                    public long atsMinInterval = 10000;
                    public long atsTimerInterval = 0;

                    /**
                     * If the patch proxy does not handle the call, this builds text such as
                     * IdcListItem{wsHost='h', wsPort=80, ...}. String values are wrapped in single
                     * quotes, numbers are printed bare, and a null String prints as null.
                     */
                    public String toString() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13325, new Class[0], String.class);
                        if (proxy.isSupported) {
                            return (String) proxy.result;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("IdcListItem{wsHost='");
                        sb.append(this.wsHost);
                        sb.append('\'');
                        sb.append(", wsPort=");
                        sb.append(this.wsPort);
                        sb.append(", wssHost='");
                        sb.append(this.wssHost);
                        sb.append('\'');
                        sb.append(", wssPort=");
                        sb.append(this.wssPort);
                        sb.append(", scsUrl='");
                        sb.append(this.scsUrl);
                        sb.append('\'');
                        sb.append(", idcTag='");
                        sb.append(this.idcTag);
                        sb.append('\'');
                        sb.append(", noteUrl='");
                        sb.append(this.noteUrl);
                        sb.append('\'');
                        sb.append(", getsignalsUrl='");
                        sb.append(this.getsignalsUrl);
                        sb.append('\'');
                        sb.append(", getlastsignalUrl='");
                        sb.append(this.getlastsignalUrl);
                        sb.append('\'');
                        sb.append(", fetchsignalsUrl='");
                        sb.append(this.fetchsignalsUrl);
                        sb.append('\'');
                        sb.append(", messageUrl='");
                        sb.append(this.messageUrl);
                        sb.append('\'');
                        sb.append(", atsAddr='");
                        sb.append(this.atsAddr);
                        sb.append('\'');
                        sb.append(", atsMinInterval=");
                        sb.append(this.atsMinInterval);
                        sb.append(", atsTimerInterval=");
                        sb.append(this.atsTimerInterval);
                        sb.append('}');
                        return sb.toString();
                    }
                }

                /**
                 * This empty constructor only lets the field initializers run, so idcList is
                 * always a new list and every numeric field starts at 0.
                 */
                public Idc() {
                }

                /**
                 * Appends idcList through the list's own toString, which calls
                 * IdcListItem.toString for each element. An Idc with an empty list and all zeros
                 * gives Idc{enabled=0, idcIdx=0, failTimes=0, idcList=[], oldIdcIdx=0}.
                 */
                public String toString() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13324, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String) proxy.result;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Idc{enabled=");
                    sb.append(this.enabled);
                    sb.append(", idcIdx=");
                    sb.append(this.idcIdx);
                    sb.append(", failTimes=");
                    sb.append(this.failTimes);
                    sb.append(", idcList=");
                    sb.append(this.idcList);
                    sb.append(", oldIdcIdx=");
                    sb.append(this.oldIdcIdx);
                    sb.append('}');
                    return sb.toString();
                }
            }

            /**
             * Prints fields in an order that differs from the declarations, with lcsChannelId
             * coming after scsUrl. idc is rendered through Idc.toString, and a null idc prints as
             * null.
             */
            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("LongConnSign{product='");
                sb.append(this.product);
                sb.append('\'');
                sb.append(", imUserType=");
                sb.append(this.imUserType);
                sb.append(", connSign='");
                sb.append(this.connSign);
                sb.append('\'');
                sb.append(", idc=");
                sb.append(this.idc);
                sb.append(", wsHost='");
                sb.append(this.wsHost);
                sb.append('\'');
                sb.append(", wsPort=");
                sb.append(this.wsPort);
                sb.append(", wssHost='");
                sb.append(this.wssHost);
                sb.append('\'');
                sb.append(", wssPort=");
                sb.append(this.wssPort);
                sb.append(", pingInterval=");
                sb.append(this.pingInterval);
                sb.append(", checkInterval=");
                sb.append(this.checkInterval);
                sb.append(", ackSyncInterval=");
                sb.append(this.ackSyncInterval);
                sb.append(", scsInterval=");
                sb.append(this.scsInterval);
                sb.append(", lcsversion=");
                sb.append(this.lcsversion);
                sb.append(", signAvailableTime=");
                sb.append(this.signAvailableTime);
                sb.append(", scsUrl='");
                sb.append(this.scsUrl);
                sb.append('\'');
                sb.append(", lcsChannelId='");
                sb.append(this.lcsChannelId);
                sb.append('\'');
                sb.append(", checkNoteInterval=");
                sb.append(this.checkNoteInterval);
                sb.append(", ackNoteSyncInterval=");
                sb.append(this.ackNoteSyncInterval);
                sb.append(", scsNoteInterval=");
                sb.append(this.scsNoteInterval);
                sb.append(", waitNotetime=");
                sb.append(this.waitNotetime);
                sb.append(", notePingInterval=");
                sb.append(this.notePingInterval);
                sb.append(", notePongTimeout=");
                sb.append(this.notePongTimeout);
                sb.append('}');
                return sb.toString();
            }
        }

        /**
         * Chains through LongConnSign.toString into Idc.toString and IdcListItem.toString, so a
         * single call renders the whole connection tree for one item.
         */
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13322, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("LcsConfigItem{liveRoomId=");
            sb.append(this.liveRoomId);
            sb.append(", lcsChannelId='");
            sb.append(this.lcsChannelId);
            sb.append('\'');
            sb.append(", longConnSign=");
            sb.append(this.longConnSign);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * No field is initialized, so all of them start null. config has this same type, so configs
     * can nest, and any code that walks config follows a chain that ends only at a null.
     */
    public static class DigitalHumanConfig implements Serializable {
        public String accessToken;
        public String appKey;
        public String assetKey;
        public String background;
        public DigitalHumanConfig config;
        public String fallbackVideo;
    }

    public TeachingInitroom() {
    }

    /**
     * If the patch proxy handles the call, modelCheck returns at once. Otherwise it stops when
     * lcsConfig is null or empty, and else copies each item's lcsChannelId into its longConnSign,
     * skipping null items and null signs.
     */
    @Override
    public void modelCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<RoomInfoItem> list = this.roomInfo;
        if (list != null && !list.isEmpty()) {
            for (RoomInfoItem roomInfoItem : list) {
            }
        }
        // When lcsConfig is null or empty there is nothing to copy, and nothing else in the method
        // runs after this point.
        List<LcsConfigItem> list2 = this.lcsConfig;
        if (list2 == null || list2.isEmpty()) {
            return;
        }
        // Each long connection sign carries the channel id of its config item.
        for (LcsConfigItem lcsConfigItem : list2) {
            // The copy overwrites whatever the sign held, even with null. For example, an item
            // with lcsChannelId "a" leaves its sign holding "a", and an item whose id is null
            // clears the sign's id.
            if (lcsConfigItem != null && lcsConfigItem.longConnSign != null) {
                lcsConfigItem.longConnSign.lcsChannelId = lcsConfigItem.lcsChannelId;
            }
        }
    }

    /**
     * Builds the request for the classroom initroom path. The constructor is private, so instances
     * come only from buildInput.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int async = 0;
        public String product = "";
        public String extra = "";
        public int lcsversion = 0;
        public int roomType = 0;
        public long liveRoomId = 0;
        public String liveStage = "";
        public long courseId = 0;
        public long lessonId = 0;
        public String policy = "";
        public String classCommonData = "";
        public int protoVersion = 0;
        public int roomMode = 0;

        /**
         * Sets the request metadata inherited from InputBase first, binding the response to
         * TeachingInitroom and the path to the initroom URL, with an empty __pid and __method 1.
         * It then copies all thirteen arguments over the field defaults.
         */
        private Input(long courseId, long lessonId, long liveRoomId, String policy, int async, String liveStage, String classCommonData, int protoVersion, String product, String extra, int lcsversion, int roomType, int roomMode) {
            this.__aClass = TeachingInitroom.class;
            this.__url = "/liveui/student/classroom/initroom";
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.async = async;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.lcsversion = lcsversion;
            this.roomType = roomType;
            this.roomMode = roomMode;
        }

        /**
         * Boxes the thirteen arguments and builds a matching array of thirteen parameter types, in
         * the same order as the constructor. It asks PatchProxy as a static call, with a null
         * target and true, and returns the patched Input when isSupported is true. Otherwise it
         * constructs one from the same arguments. A change to the parameter list must update args,
         * paramTypes and the constructor together.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, int async, String liveStage, String classCommonData, int protoVersion, String product, String extra, int lcsversion, int roomType, int roomMode) {
            Object[] args = {new Long(courseId), new Long(lessonId), new Long(liveRoomId), policy, new Integer(async), liveStage, classCommonData, new Integer(protoVersion), product, extra, new Integer(lcsversion), new Integer(roomType), new Integer(roomMode)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The types follow the parameter order: indices 0 to 2 are long, 3 is String, 4 is
            // int, 5 and 6 are String, 7 is int, 8 and 9 are String, and 10 to 12 are int.
            Class[] paramTypes = new Class[13];
            Class longType = Long.TYPE;
            paramTypes[0] = longType;
            paramTypes[1] = longType;
            paramTypes[2] = longType;
            paramTypes[3] = String.class;
            Class intType = Integer.TYPE;
            paramTypes[4] = intType;
            paramTypes[5] = String.class;
            paramTypes[6] = String.class;
            paramTypes[7] = intType;
            paramTypes[8] = String.class;
            paramTypes[9] = String.class;
            paramTypes[10] = intType;
            paramTypes[11] = intType;
            paramTypes[12] = intType;
            PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 13321, paramTypes, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId, lessonId, liveRoomId, policy, async, liveStage, classCommonData, protoVersion, product, extra, lcsversion, roomType, roomMode);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Puts thirteen entries keyed by the field names. Numbers are boxed and Strings are
            // stored unencoded, unlike in toString, and a null String is kept as a null value,
            // which HashMap allows.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("liveRoomId", Long.valueOf(this.liveRoomId));
            hashMap.put("policy", this.policy);
            hashMap.put("async", Integer.valueOf(this.async));
            hashMap.put("liveStage", this.liveStage);
            hashMap.put("classCommonData", this.classCommonData);
            hashMap.put("protoVersion", Integer.valueOf(this.protoVersion));
            hashMap.put("product", this.product);
            hashMap.put("extra", this.extra);
            hashMap.put("lcsversion", Integer.valueOf(this.lcsversion));
            hashMap.put("roomType", Integer.valueOf(this.roomType));
            hashMap.put("roomMode", Integer.valueOf(this.roomMode));
            return hashMap;
        }

        /**
         * Renders the request as text, with String fields passed through TextUtil.encode and
         * numbers appended as is. For example, with courseId 5, lessonId 7 and liveRoomId 9, the
         * text after the path begins ?&courseId=5&lessonId=7&liveRoomId=9.
         */
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13320, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The builder starts from whatever ServiceFacade.encrypt returns for __pid, and the
            // path is appended directly after that text.
            StringBuilder sb = new StringBuilder(ServiceFacade.encrypt(this.__pid));
            sb.append("/liveui/student/classroom/initroom");
            sb.append("?&courseId=");
            sb.append(this.courseId);
            sb.append("&lessonId=");
            sb.append(this.lessonId);
            sb.append("&liveRoomId=");
            sb.append(this.liveRoomId);
            sb.append("&policy=");
            sb.append(TextUtil.encode(this.policy));
            sb.append("&async=");
            sb.append(this.async);
            sb.append("&liveStage=");
            sb.append(TextUtil.encode(this.liveStage));
            sb.append("&classCommonData=");
            sb.append(TextUtil.encode(this.classCommonData));
            sb.append("&protoVersion=");
            sb.append(this.protoVersion);
            sb.append("&product=");
            sb.append(TextUtil.encode(this.product));
            sb.append("&extra=");
            sb.append(TextUtil.encode(this.extra));
            sb.append("&lcsversion=");
            sb.append(this.lcsversion);
            sb.append("&roomType=");
            sb.append(this.roomType);
            sb.append("&roomMode=");
            sb.append(this.roomMode);
            return sb.toString();
        }
    }
}
