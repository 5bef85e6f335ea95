/*
 * Drives a plant identification screen. identify base64-encodes a compressed image, picks a token
 * and sends the image to either the flower or the plant recognition endpoint, retrying by another
 * route when the response has error code 17. After a successful identification by a logged-in
 * user, addIdentifyLog uploads the image under a per-user timestamped key and registers a log
 * entry. updateLog and seekForHelp chain that same upload-and-log step into an update or a help
 * request, while the HasUpload variants reuse an AILR returned earlier. Every request is added to
 * mCompositeDisposable and delivers its callbacks on the main thread, and invalid-token replies
 * post a logout event on RxBus and notify the view.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.UploadDTO;
import com.brirolin.pi.v2.bean.dto.pi.Plant;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.exception.UException;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.capture.BaseCapturePresenter;
import com.brirolin.pi.v2.ui.view.identify.PlantIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlantIdentifyPresenter extends BaseCapturePresenter<PlantIdentifyView> {
	/**
	 * Both managers are fetched in onViewAttach, so they are null until a view attaches;
	 * mHistoryManager backs insertHistory and mPlantManager backs insertPlant.
	 */
	private HistoryManager mHistoryManager;
	private PlantManager mPlantManager;

	@Override
	protected void onViewAttach() {
		super.onViewAttach();
		mHistoryManager = HistoryManager.getInstance();
		mPlantManager = PlantManager.getInstance();
	}

	@Override
	public void identify(final String compressImagePath, final boolean useDefToken) {
		// The whole image file is read into memory and sent inline as base64 text, not uploaded
		// separately.
		String base64 = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(compressImagePath));
		String token = "";
		if (useDefToken) {
			token = TokenManager.me().getDefIrToken();
		} else {
			token = TokenManager.me().getIrToken(5120);
		}

		// Constant.openFlowerServer is static state shared by every caller. When it is set, the
		// flower endpoint always gets the default token whatever useDefToken chose; otherwise the
		// plant endpoint gets the token picked above.
		Observable<DataRet<List<Plant>>> observable = Constant.openFlowerServer ? Api.me().requestFlower(TokenManager.me().getDefIrToken(), base64, 6, 5) : Api.me().requestPlant(token, base64, 6);

		mCompositeDisposable.add(
				observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								ret -> {
					// Trace for a first call with useDefToken false while the flower server is on.
					// A code 17 turns the flower server off, calls setFlowerLimit and retries on
					// the plant endpoint with a non-default token. A second 17 retries with the
					// default token and refreshes the non-default one. A third 17 goes to the view
					// as it is. Only the last attempt calls mView.onIdentify.
					if (ret.getError_code() == 17) {
						// 错误码17：切换服务或令牌后重试
						if (Constant.openFlowerServer) {
							// The static flag stays cleared, so all later identify calls also use
							// the plant endpoint.
							Constant.openFlowerServer = false;
							setFlowerLimit();
							identify(compressImagePath, false);
						} else {
							if (!useDefToken) {
								identify(compressImagePath, true);
								// An id of -1 means there is nothing to refresh. The retry above
								// already uses the default token, so it does not wait for this
								// refresh.
								int id = TokenManager.me().getIrTokenId(5120);
								if (id != -1) {
									refreshToken(id, 5120);
								}
							} else {
								mView.onIdentify(ret);
							}
						}
					} else {
						// Only a code-0 reply with a non-empty result from a logged-in user is
						// logged, and only its first entry, because the upload key below is built
						// from the user id.
						if (ret.getError_code() == 0 &&
								ret.getResult() != null &&
								ret.getResult().size() > 0 &&
								UserManager.me().isLogin()) {
							addIdentifyLog(compressImagePath, ret.getResult().get(0));
						}
						mView.onIdentify(ret);
									}
								},
                       e -> mView.onIdentifyFailed(e)));
	}

	/**
	 * A non-zero code first reports onCheckFailed(null). It then hands
	 * ErrorHelper.handleInvalidToken a callback that posts logout and calls onTokenInvalid. A
	 * transport error goes through ErrorHelper.handle instead, with no token callback.
	 */
	public void checkLimit() {
		mCompositeDisposable.add(
				Api.me()
						.checkPlantLimit()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								dto -> {
									if (dto.getCode() == 0) {
										mView.onCheckSuccess();
									} else {
										mView.onCheckFailed(null);
										ErrorHelper.handleInvalidToken(dto, () -> {
											postLogoutEvent();
											mView.onTokenInvalid();
										});
									}
								},
								e -> {
									ErrorHelper.handle(e);
									mView.onCheckFailed(e);
								}));
	}

	/**
	 * 添加识别日志
	 */
	public void addIdentifyLog(String imgPath, Plant plant) {
		// Names that CommonUtils.isPlant rejects end the method with no upload and no view
		// callback.
		String name = plant.getName();
		if (!CommonUtils.isPlant(name)) {
			return;
		}
		Baike baike_info = plant.getBaike_info();
		// The score is scaled to a whole percentage and truncated, so a score of 0.876 becomes 87.
		int prob = (int) (plant.getScore() * 100.0);
		// Without baike info, desc, image and url are all sent as empty strings.
		String desc = baike_info != null ? baike_info.getDescription() : "";
		String image = baike_info != null ? baike_info.getImage_url() : "";
		String url = baike_info != null ? baike_info.getBaike_url() : "";

		// The key is unique per user and millisecond. For example, user id 42 at time 123456 gives
		// identifylog/cover/42/123456.jpg.
		String key =
				"identifylog/cover/" + UserManager.me().getId() + "/" + System.currentTimeMillis() + ".jpg";

		mCompositeDisposable.add(
				uploadFile(imgPath, key)
						.flatMap(
								new Function<UploadDTO, ObservableSource<DataDTO<AILR>>>() {
									@Override
									public ObservableSource<DataDTO<AILR>> apply(UploadDTO ret)
											throws Exception {
										// A non-blank upload error aborts the chain with
										// UException(2), which arrives at the error consumer as
										// onAddLogFailed.
										if (!StringUtils.isTrimEmpty(ret.getError())) {
											throw new UException(2);
										}
										// The log uses the key returned by the upload response,
										// not the locally built key.
										return Api.me()
												.addIdentifyLog(
														ret.getKey(),
														name,
														prob,
														desc,
														image,
														url);
									}
								})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new Consumer<DataDTO<AILR>>() {
									@Override
									public void accept(DataDTO<AILR> dto) throws Exception {
										// The returned AILR carries the post, log and result ids
										// and the claim, which are the fields the HasUpload
										// methods send.
										if (dto.getCode() == 0) {
											mView.onAddLog(dto.getData());
										} else {
											// A non-zero code here only reports failure; unlike
											// the other requests, no invalid-token callback is
											// run.
											mView.onAddLogFailed(null);
										}
									}
								},
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable e) throws Exception {
										mView.onAddLogFailed(e);
									}
								}));
	}

	/**
	 * 更新识别日志
	 */
	public void updateLogHasUpload(final AILR ailr, final Plant plant) {
		// No upload happens here: the existing log is addressed by the ids in ailr, and the plant
		// fields are derived exactly as in addIdentifyLog.
		String name = plant.getName();
		if (!CommonUtils.isPlant(name)) {
			return;
		}
		Baike baike_info = plant.getBaike_info();
		int prob = (int) (plant.getScore() * 100.0);
		String desc = baike_info != null ? baike_info.getDescription() : "";
		String image = baike_info != null ? baike_info.getImage_url() : "";
		String url = baike_info != null ? baike_info.getBaike_url() : "";
		mCompositeDisposable.add(Api.me()
				.updateIdentifyLog(ailr.getPostId(),
						ailr.getLogId(),
						ailr.getResultId(),
						name,
						prob,
						desc,
						image,
						url,
						ailr.getClaim())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BaseDTO>() {
					@Override
					public void accept(BaseDTO dto) throws Exception {
						if (dto.getCode() == 0) {
							mView.onUpdateIdentifyLog();
						} else {
							mView.onUpdateIdentifyLogFailed(null);
							ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
								@Override
								public void onCallback() {
									postLogoutEvent();
									mView.onTokenInvalid();
								}
							});
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						ErrorHelper.handle(e);
						mView.onUpdateIdentifyLogFailed(e);
					}
				}));
	}

	/**
	 * 更新识别日志
	 */
	public void updateLog(String imgPath, final Plant plant) {
		// There are three sequential steps: upload the image, create a log from the upload key,
		// then update that log with the returned ids. The same name, prob, desc, image and url are
		// sent to both log calls, and the view never receives onAddLog in this chain.
		String name = plant.getName();
		if (!CommonUtils.isPlant(name)) {
			return;
		}
		final Baike baike_info = plant.getBaike_info();
		int prob = (int) (plant.getScore() * 100.0);
		String desc = baike_info != null ? baike_info.getDescription() : "";
		String image = baike_info != null ? baike_info.getImage_url() : "";
		String url = baike_info != null ? baike_info.getBaike_url() : "";
		String key =
				"identifylog/cover/" + UserManager.me().getId() + "/" + System.currentTimeMillis() + ".jpg";
		mCompositeDisposable.add(
				uploadFile(imgPath, key)
						.flatMap(
								new Function<UploadDTO, ObservableSource<DataDTO<AILR>>>() {
									@Override
									public ObservableSource<DataDTO<AILR>> apply(UploadDTO ret)
											throws Exception {
										if (!StringUtils.isTrimEmpty(ret.getError())) {
											throw new UException(2);
										}
										return Api.me()
												.addIdentifyLog(
														ret.getKey(),
														name,
														prob,
														desc,
														image,
														url);
									}
								})
						.flatMap(
								new Function<DataDTO<AILR>, ObservableSource<BaseDTO>>() {
									@Override
									public ObservableSource<BaseDTO> apply(
											DataDTO<AILR> dto)
											throws Exception {
										// A non-zero code from the create step aborts with
										// UException(0). The error consumer then runs
										// ErrorHelper.handle and onUpdateIdentifyLogFailed, and
										// the update is never sent.
										if (dto.getCode() == 0) {
											AILR data = dto.getData();
											return Api.me()
													.updateIdentifyLog(
															data.getPostId(),
															data.getLogId(),
															data.getResultId(),
															name,
															prob,
															desc,
															image,
															url,
															data.getClaim());
										} else {
											throw new UException(0);
										}
									}
								})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new Consumer<BaseDTO>() {
									@Override
									public void accept(BaseDTO dto) throws Exception {
										if (dto.getCode() == 0) {
											mView.onUpdateIdentifyLog();
										} else {
											mView
													.onUpdateIdentifyLogFailed(null);
											ErrorHelper.handleInvalidToken(
													dto,
													new ErrorHelper.CallBack() {
														@Override
														public void onCallback() {
															postLogoutEvent();
															((PlantIdentifyView)
																			mView)
																	.onTokenInvalid();
														}
													});
										}
									}
								},
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable e) throws Exception {
										ErrorHelper.handle(e);
										mView.onUpdateIdentifyLogFailed(e);
									}
								}));
	}

	/**
	 * 求助（图片已上传）
	 */
	public void seekForHelpHasUpload(final AILR ailr, final String content) {
		// This sends a help request for a log that already exists, addressed by the ids and claim
		// in ailr, without uploading the image again.
		mCompositeDisposable.add(Api.me()
				.seekForHelp(ailr.getPostId(),
						ailr.getLogId(),
						ailr.getResultId(),
						content,
						ailr.getClaim())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BaseDTO>() {
					@Override
					public void accept(BaseDTO dto) throws Exception {
						if (dto.getCode() == 0) {
							mView.onSeekForHelp();
						} else {
							mView.onSeekForHelpFailed(null);
							ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
								@Override
								public void onCallback() {
									postLogoutEvent();
									mView.onTokenInvalid();
								}
							});
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						ErrorHelper.handle(e);
						mView.onSeekForHelpFailed(e);
					}
				}));
	}

	/**
	 * 提交帖
	 */
	public void seekForHelp(String imgPath, final Plant plant, final String content) {
		// This follows the same upload-and-create chain as updateLog, but ends in a help request
		// carrying content. The plant fields feed only the log step, yet a name that isPlant
		// rejects still stops the whole request.
		final String name = plant.getName();
		if (!CommonUtils.isPlant(name)) {
			return;
		}
		final Baike baike_info = plant.getBaike_info();
		int prob = (int) (plant.getScore() * 100.0);
		String desc = baike_info != null ? baike_info.getDescription() : "";
		String image = baike_info != null ? baike_info.getImage_url() : "";
		String url = baike_info != null ? baike_info.getBaike_url() : "";
		String key =
				"identifylog/cover/" + UserManager.me().getId() + "/" + System.currentTimeMillis() + ".jpg";
		mCompositeDisposable.add(
				uploadFile(imgPath, key)
						.flatMap(
								new Function<UploadDTO, ObservableSource<DataDTO<AILR>>>() {
									@Override
									public ObservableSource<DataDTO<AILR>> apply(UploadDTO ret)
											throws Exception {
										if (!StringUtils.isTrimEmpty(ret.getError())) {
											throw new UException(2);
										}
										return Api.me()
												.addIdentifyLog(
														ret.getKey(),
														name,
														prob,
														desc,
														image,
														url);
									}
								})
						.flatMap(
								new Function<DataDTO<AILR>, ObservableSource<BaseDTO>>() {
									@Override
									public ObservableSource<BaseDTO> apply(
											DataDTO<AILR> dto)
											throws Exception {
										// A non-zero code from the create step aborts with
										// UException(0), which reaches onSeekForHelpFailed through
										// the error consumer.
										if (dto.getCode() == 0) {
											AILR data = dto.getData();
											return Api.me()
													.seekForHelp(
															data.getPostId(),
															data.getLogId(),
															data.getResultId(),
															content,
															data.getClaim());
										} else {
											throw new UException(0);
										}
									}
								})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new Consumer<BaseDTO>() {
									@Override
									public void accept(BaseDTO dto) throws Exception {
										if (dto.getCode() == 0) {
											mView.onSeekForHelp();
										} else {
											mView.onSeekForHelpFailed(null);
											ErrorHelper.handleInvalidToken(
													dto,
													new ErrorHelper.CallBack() {
														@Override
														public void onCallback() {
															postLogoutEvent();
															((PlantIdentifyView)
																			mView)
																	.onTokenInvalid();
														}
													});
										}
									}
								},
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable e) throws Exception {
										ErrorHelper.handle(e);
										mView.onSeekForHelpFailed(e);
									}
								}));
	}

	/**
	 * 存入缓存
	 */
	public void insertPlant(final List<PlantPo> pos) {
		// The insert runs on the computation scheduler. On success it emits true once and
		// completes; any exception thrown by insert is routed to onError and reaches
		// onInsertPlantFailed. It needs mPlantManager, so a view must have attached first.
		mCompositeDisposable.add(
				Observable.create(new ObservableOnSubscribe<Boolean>() {
					@Override
					public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
						try {
							mPlantManager.insert(pos);
							e.onNext(true);
							e.onComplete();
						} catch (Exception ex) {
							e.onError(ex);
						}
					}
				})
						.subscribeOn(Schedulers.computation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean s) throws Exception {
								mView.onInsertPlant(s);
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable e) throws Exception {
								mView.onInsertPlantFailed(e);
							}
						}));
	}

	/**
	 * 存入搜索历史
	 */
	public void insertHistory(String keyword) {
		// This delegates to the inherited three-argument insertHistory, always passing this
		// presenter's mHistoryManager and 1.
		insertHistory(mHistoryManager, keyword, 1);
	}

	/**
	 * 设置识花限制，完成后发出重试事件
	 */
	public void setFlowerLimit() {
		// The reply body is ignored: any successful response posts "retry_init" on RxBus, while
		// errors are swallowed with no view callback.
		mCompositeDisposable.add(Api.me().setFolwerLimit().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseDTO>() {
			@Override
			public void accept(BaseDTO dto) throws Exception {
				RxBus.get().post("retry_init", "retry_init");
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
			}
		}));
	}

	/**
	 * 搜索植物
	 */
	public void search(String keyword) {
		// A non-zero code goes through ErrorHelper.handle(dto), with no invalid-token callback,
		// then onSearchFailed(null). The null argument separates a server-side failure from a
		// thrown error.
		mCompositeDisposable.add(
				Api.me()
						.searchPlant(keyword)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								dto -> {
									if (dto.getCode() == 0) {
										mView.onSearch(dto.getData());
									} else {
										ErrorHelper.handle(dto);
										mView.onSearchFailed(null);
									}
								},
								e -> {
									ErrorHelper.handle(e);
									mView.onSearchFailed(e);
								}));
	}

	/** Audio */
	public void requestAudio(String content) {
		// No schedulers are set here, so threading is whatever the inherited audio observable
		// applies. A blank path counts as failure with a fixed message; a thrown error passes its
		// message, which may be null.
		mCompositeDisposable.add(audio(content).subscribe(new Consumer<String>() {
			@Override
			public void accept(String path) throws Exception {
				if (!StringUtils.isTrimEmpty(path)) {
					mView.onDownloadAudio(path);
				} else {
					mView.onDownloadAudioFailed("download error.");
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) throws Exception {
				mView.onDownloadAudioFailed(e.getMessage());
			}
		}));
	}

	public void postLogoutEvent() {
		// The same "logout" string serves as both the tag and the event, and every invalid-token
		// callback in this class posts it.
		RxBus.get().post("logout", "logout");
	}
}
